/*
 * Screen for adding or editing one weight record for a child. onCreate reads the child and an
 * optional existing record from intent extras, then wires the views and fills them, so setupViews
 * and loadPesoData can use both. The save menu item runs savePeso, which checks sharing and
 * validates the form before it builds or updates the record and passes it to WeightRepository. The
 * peso field is shared by loading, saving, the menu and deletion. A child marked as shared gets
 * read-only fields and no save or delete items.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.generated.ViewIds
import app.sync.MeuBebeUris
import app.sync.WeightRepository
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.PesoParcelable
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.ToastFailureListener
import com.google.android.material.textfield.TextInputEditText
import java.util.Date

class PesoAddActivity : MeuBebeActivity() {

    /**
     * Record being edited. Null means a new entry until savePeso creates one.
     */
    private var peso: PesoParcelable? = null

    override val userKey: String get() {
        return "pesos"
    }

    /**
     * Runs after setupViews. It fills the form from an existing record; otherwise it only sets the
     * date to today.
     */
    private fun loadPesoData() {
        val crianca = this.crianca

        // Only an explicit true counts as shared. Null or false leaves the fields editable.
        if (crianca != null && crianca.isCompartilhado == true) {
            findViewById<EditText>(ViewIds.pesoEditText).isEnabled = false
            findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).isEnabled = false
            findViewById<TextInputEditText>(ViewIds.comentariosEditText).isEnabled = false
        }

        if (peso != null) {
            findViewById<EditText>(ViewIds.pesoEditText).setText(peso!!.pesoFormatado)
            findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).setText(DateUtils.toBrDate(peso!!.data))
            findViewById<TextInputEditText>(ViewIds.comentariosEditText).setText(peso!!.comentarios)
        } else {
            findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).setText(DateUtils.currentDate())
        }
    }

    /**
     * Stops early when checkNotShared or validatePeso fails, so the progress indicator is shown
     * only for input that will actually be saved.
     */
    private fun savePeso() {
        hideKeyboard()

        if (!checkNotShared()) return

        if (!validatePeso()) {
            return
        }

        showProgress()

        // A new record takes its id from getServerTime before its fields are filled.
        if (peso == null) {
            peso = PesoParcelable()
            peso!!.id = getServerTime()
        }

        if (peso != null) {
            // Commas become dots, so "3,5" is stored as 3.5. validatePeso has already run this
            // same parse.
            peso!!.peso = findViewById<EditText>(ViewIds.pesoEditText).text.toString().trim { it <= ' ' }.replace("[,]".toRegex(), ".").toFloat()
        }

        if (peso != null) {
            peso!!.comentarios = findViewById<EditText>(ViewIds.comentariosEditText).text.toString().trim { it <= ' ' }
        }

        peso!!.data = findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).dataUS
        peso!!.crianca = crianca

        // Both listeners are bound to this activity, and failures are reported through a toast
        // tied to the progress container.
        WeightRepository.savePeso(peso!!)
                .addOnSuccessListener(this, PesoSaveSuccessListener(this))
                .addOnFailureListener(this, ToastFailureListener(PesoAddActivity::class.java, this, progressContainer!!))

        // Offline, the screen hides progress and closes at once instead of waiting for the
        // listeners.
        if (!isNetworkConnected()) {
            hideProgress()
            onBackPressed()
        }
    }

    private fun setupViews() {
        findViewById<EditText>(ViewIds.pesoEditText).clearFocus()

        findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).activity = this

        // The date picker is linked to the weight field through registerFocusView.
        findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).registerFocusView(findViewById(ViewIds.pesoEditText) as EditText)

        findViewById<EditText>(ViewIds.pesoEditText).addTextChangedListener(PesoTextWatcher(this))

        val circunferenciaTextView = findViewById(R.id.circunferenciaTextView) as TextView
        val icPeso = findViewById(R.id.ic_peso) as ImageView

        bindEditTextFocusIcon(findViewById(ViewIds.pesoEditText) as EditText, circunferenciaTextView, icPeso)

        bindEditTextFocusIcon(findViewById(ViewIds.comentariosEditText) as TextInputEditText,
                null, findViewById(R.id.comentariosImageView) as ImageView)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_peso)
        toolbar.setContentInsetsAbsolute(0, 0)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Checks run in order and stop at the first failure. Weight must be non-empty, must not be
     * ".", and must parse to a value above 0. A date is required, must not be in the future, and
     * must not fall before the birth date. Text such as "abc" throws during the parse and lands in
     * the catch, which reports an invalid value.
     */
    private fun validatePeso(): Boolean {
        val now = Date()
        // Both dates are parsed before the try block. If either is null, the date checks that use
        // it are skipped.
        val data = DateUtils.parseDateLenient(findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).dataUS)
        val dataNascimento = DateUtils.parseDateLenient(crianca?.dataNascimento)

        try {
            val pesoEditText = findViewById<EditText>(ViewIds.pesoEditText)

            if (TextUtils.isEmpty(pesoEditText.text.toString()) || pesoEditText.text.toString() == "." || 
                    pesoEditText.text.toString().trim { it <= ' ' }.replace("[,]".toRegex(), ".").toFloat() <= 0) {
                showSnackbar(getString(R.string.peso_valid_valor_obrigatorio))
                pesoEditText.requestFocus()
                return false
            }

            val dataEditText = findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker)

            if (TextUtils.isEmpty(dataEditText.text.toString())) {
                showSnackbar(getString(R.string.peso_valid_data_obrigatoria))
                dataEditText.requestFocus()
                return false
            }

            if (data != null && data.after(now)) {
                showSnackbar(getString(R.string.data_futura))
                dataEditText.requestFocus()
                return false
            }

            if (data != null && dataNascimento != null && data.before(dataNascimento)) {
                showSnackbar(getString(R.string.data_antes_nascimento))
                dataEditText.requestFocus()
                return false
            }
        } catch (e: Exception) {
            showSnackbar(getString(R.string.peso_valid_valor_invalido))
            findViewById<EditText>(ViewIds.pesoEditText).requestFocus()
            return false
        }

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.peso_add_activity)

        setupToolbar()

        // The child must be set here, before setupViews and loadPesoData read it.
        crianca = intent.getParcelableExtra("crianca_parcelable")
        peso = intent.getParcelableExtra("peso_parcelable") as PesoParcelable?

        setupViews()

        loadPesoData()

        initAds()
        setAdTracking("peso - add")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)

        val crianca = this.crianca

        // When isCompartilhado is null, save stays visible. Shared children lose save and
        // delete. Otherwise delete is hidden for a record that has no id or has id 0.
        if (crianca != null && crianca.isCompartilhado == true) {
            menu.findItem(R.id.action_save).isVisible = false
            menu.findItem(R.id.action_del).isVisible = false
        } else {
            if (peso == null || peso!!.id == 0L) {
                menu.findItem(R.id.action_del).isVisible = false
            }
        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides any progress indicator still on screen when the activity goes away.
        hideProgress()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // peso!! relies on onCreateOptionsMenu showing delete only for a non-null record with
            // a non-zero id.
            R.id.action_del -> showDeleteDialog(getString(R.string.peso_apagar_registro),
                    MeuBebeUris.pesoUri,
                    peso!!.id,
                    this)
            R.id.action_save -> savePeso()
        }
        // Returns true for every item, including ids not handled above.
        return true
    }

    companion object
}
