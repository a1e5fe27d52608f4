/*
 * Creates or edits one height record for a child. onCreate reads the child and an optional
 * existing record from the intent, wires the height field's mask and focus icons, then fills the
 * fields with the record's values or, for a new record, today's date. For a shared child the
 * fields are disabled and the save and delete actions are hidden. Saving checks sharing and
 * validates the input, copies the fields into the record and passes it to
 * AlturaRepository.saveAltura before closing the screen. Deleting goes through showDeleteDialog
 * with the height URI and the record id.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import app.sync.AlturaRepository
import app.sync.MeuBebeUris
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.AlturaParcelable
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import com.google.android.material.textfield.TextInputEditText
import java.util.Date

class AlturaAddActivity : MeuBebeActivity() {

    private var altura: AlturaParcelable? = null

    /**
     * Gives the base activity ALTURAS_USER_KEY as this screen's key.
     */
    override val userKey: String get() {
        return ALTURAS_USER_KEY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.altura_add_activity)

        setupToolbar()
        crianca = intent.getParcelableExtra(KEY_CRIANCA_PARCELABLE)
        altura = intent.getParcelableExtra(KEY_ALTURA_PARCELABLE)
        setupViews()
        populateFields()
        initAds()
        setAdTracking("altura - add")
    }

    private fun setupToolbar() {
        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_crescimento)
        toolbar.setContentInsetsAbsolute(0, 0)
        this.setSupportActionBar(toolbar)
        val actionBar: ActionBar? = this.getSupportActionBar()
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupViews() {
        val alturaEditText = this.findViewById<EditText>(R.id.alturaEditText)
        alturaEditText.clearFocus()

        val meuBebeDatePicker = this.findViewById<MeuBebeDatePicker>(R.id.dataDatePicker)
        meuBebeDatePicker.activity = this
        meuBebeDatePicker.registerFocusView(alturaEditText)
        alturaEditText.addTextChangedListener(AlturaMaskWatcher(this))

        // Composite field focus events binding
        bindEditTextFocusIcon(alturaEditText, this.findViewById<View>(R.id.circunferenciaTextView) as TextView, this.findViewById<View>(R.id.ic_altura) as ImageView)
        bindEditTextFocusIcon(this.findViewById<TextInputEditText>(R.id.comentariosEditText), null, this.findViewById<View>(R.id.comentariosImageView) as ImageView)
    }

    private fun populateFields() {
        if (crianca != null && crianca!!.isCompartilhado == true) {
            this.findViewById<EditText>(R.id.alturaEditText).isEnabled = false
            // The date picker is looked up as an EditText here, which works because
            // MeuBebeDatePicker is used as a text field.
            this.findViewById<EditText>(R.id.dataDatePicker).isEnabled = false
            this.findViewById<EditText>(R.id.comentariosEditText).isEnabled = false
        }

        if (altura != null) {
            this.findViewById<EditText>(R.id.alturaEditText).setText(altura!!.alturaFormatada)
            // The stored date is converted with DateUtils.toBrDate for display, while saving reads
            // it back through the picker's dataUS.
            this.findViewById<EditText>(R.id.dataDatePicker).setText(DateUtils.toBrDate(altura!!.data))
            this.findViewById<EditText>(R.id.comentariosEditText).setText(altura!!.comentarios)
        } else {
            this.findViewById<MeuBebeDatePicker>(R.id.dataDatePicker).setText(DateUtils.currentDate())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)

        // When the shared flag is null neither branch runs, so both save and delete stay visible.
        if (crianca != null && crianca!!.isCompartilhado != null) {
            if (crianca!!.isCompartilhado!!) {
                menu.findItem(R.id.action_save)
                        .setVisible(false)
                menu.findItem(R.id.action_del)
                        .setVisible(false)
            } else {
                // Delete is hidden for a new record and for one whose id is still 0L, since there
                // is nothing stored to remove.
                if (altura == null ||
                    altura!!.id == 0L) {
                    menu.findItem(R.id.action_del).isVisible = false
                }
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_save -> {
                saveAltura()
            }
            R.id.action_del -> {
                // The dialog opens only when a record with an id exists.
                altura?.id?.let {
                    showDeleteDialog("Apagar a altura?",
                            MeuBebeUris.alturaUri, it, this)
                }
            }
        }

        return true
    }

    private fun saveAltura() {
        hideKeyboard()

        // The sharing check runs before validation, so a shared child gets no validation messages.
        if (!checkNotShared()) {
            return
        }

        if (!validateInput()) {
            return
        }

        this.showProgress()

        if (altura == null) {
            // A new record takes serverTime as its id, set once here and kept on later edits.
            altura = AlturaParcelable()
            altura?.id = serverTime
        }

        // The text is trimmed and its comma replaced by a dot before parsing, so " 52,5 " becomes
        // 52.5f.
        altura?.altura = this
                .findViewById<EditText>(R.id.alturaEditText).text.toString().trim { it <= ' ' }.replace(",".toRegex(), ".").toFloat()

        altura?.data = this
                .findViewById<MeuBebeDatePicker>(R.id.dataDatePicker).dataUS

        altura?.comentarios = this
                .findViewById<EditText>(R.id.comentariosEditText).text.toString().trim { it <= ' ' }

        altura?.crianca = crianca

        // The progress is hidden and the screen closed as soon as this call returns.
        altura?.let { AlturaRepository.saveAltura(it) }

        this.hideProgress()
        onBackPressed()
    }

    /**
     * Checks run in order and stop at the first failure, which shows a snackbar and moves focus to
     * that field. The height must be non-empty and above zero after a comma becomes a dot, so
     * "0,0" fails. The date may not be after now or before the child's birth. A date that fails to
     * parse skips both date checks.
     */
    private fun validateInput(): Boolean {
        val dataAtual = Date()
        val dataColetaUS = DateUtils.parseDateLenient(this.findViewById<MeuBebeDatePicker>(R.id.dataDatePicker)
                .dataUS)
        val dataNascimentoCrianca = DateUtils.parseDateLenient(crianca?.dataNascimento)

        // Valida campo altura
        if (TextUtils.isEmpty(this.findViewById<EditText>(R.id.alturaEditText).text.toString())
            || this.findViewById<EditText>(R.id.alturaEditText).text.toString().replace(",", ".").toFloat() <= 0.0) {
            showSnackbar(this.getString(R.string.altura_valid_altura_obrigatoria))
            this.findViewById<EditText>(R.id.alturaEditText).requestFocus()
            return false
        }

        // Valida data futura
        if (dataColetaUS != null && dataColetaUS.after(dataAtual)) {
            showSnackbar(this.getString(R.string.data_futura))
            this.findViewById<MeuBebeDatePicker>(R.id.dataDatePicker).requestFocus()
            return false
        }

        // Valida data anterior a nascimento
        if (dataColetaUS != null && dataNascimentoCrianca != null && dataColetaUS.before(dataNascimentoCrianca)) {
            showSnackbar(this.getString(R.string.data_antes_nascimento))
            this.findViewById<MeuBebeDatePicker>(R.id.dataDatePicker).requestFocus()
            return false
        }

        return true
    }

    /**
     * The extra keys must match those AlturaActivity puts into its intent.
     */
    companion object {
        private const val KEY_CRIANCA_PARCELABLE = "crianca_parcelable"
        private const val KEY_ALTURA_PARCELABLE = "altura_parcelable"
        private const val ALTURAS_USER_KEY = "alturas"
    }

}
