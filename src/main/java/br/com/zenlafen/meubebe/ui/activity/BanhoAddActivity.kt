/*
 * Edits or creates one bath record for a child. onCreate reads the child and any existing record
 * from the intent extras, wires the pickers, and fills the fields from the record or with the
 * current date and time. For a shared child the fields are disabled and the save and delete menu
 * items are hidden. Saving validates the date, copies the form into the record and hands it to
 * BanhoRepository; success goes to BanhoSaveSuccessListener and failure shows a toast.
 * hideProgressOf lets outside listeners end the progress display.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.generated.ViewIds
import app.sync.BanhoRepository
import app.sync.MeuBebeUris
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.BanhoParcelable
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.MeuBebeTimePicker
import br.com.zenlafen.meubebe.ui.component.ToastFailureListener
import com.google.android.material.textfield.TextInputEditText
import java.util.Date

class BanhoAddActivity : MeuBebeActivity() {
    /**
     * Null while creating a new entry. It is set from the intent, or replaced by a fresh object on
     * the first save, so it is non-null after saveBanho passes validation.
     */
    private var banho: BanhoParcelable? = null

    private fun fillFields() {
        // A shared child is read-only
        if (crianca != null) {
            if (crianca!!.isCompartilhado == true) {
                findViewById<MeuBebeTimePicker>(ViewIds.horaTextView).isEnabled = false
                findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).isEnabled = false
                findViewById<TextInputEditText>(ViewIds.comentariosEditText).isEnabled = false
                findViewById<Switch>(ViewIds.lavouCabeloSwitch).isEnabled = false
                findViewById<TextView>(ViewIds.lavouCabeloTextView).isEnabled = false
            }
        }
        if (banho != null) {
            findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).setText(DateUtils.helper.toBrDate(banho!!.data))
            findViewById<MeuBebeTimePicker>(ViewIds.horaTextView).setText(banho!!.hora)
            findViewById<Switch>(ViewIds.lavouCabeloSwitch).setChecked(banho!!.lavouCabelo)
            findViewById<TextInputEditText>(ViewIds.comentariosEditText).setText(banho!!.comentarios)
        } else {
            findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).setText(DateUtils.helper.currentDate())
            findViewById<MeuBebeTimePicker>(ViewIds.horaTextView).setText(DateUtils.helper.currentTime())
        }
    }

    private fun saveBanho() {
        hideKeyboard()
        if (!validateDate()) {
            return
        }
        showProgress()
        // A new record gets the server time as its id; an edited one keeps the id it arrived with.
        if (banho == null) {
            banho = BanhoParcelable()
            banho!!.id = serverTime
        }
        banho!!.crianca = crianca
        // The record stores the date in the format returned by getDataUS, while fillFields shows
        // it through toBrDate, so these two conversions must stay matched.
        banho!!.data = findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).getDataUS()
        banho!!.hora = findViewById<MeuBebeTimePicker>(ViewIds.horaTextView).getText().toString()
        banho!!.lavouCabelo = findViewById<Switch>(ViewIds.lavouCabeloSwitch).isChecked()
        banho!!.comentarios = findViewById<TextInputEditText>(ViewIds.comentariosEditText).getText().toString()

        // The listeners are tied to this activity's lifecycle, so the Tasks API removes them when
        // the activity stops.
        BanhoRepository.saveBanho(if (banho != null) banho!! else throw NullPointerException())
            .addOnSuccessListener(this, BanhoSaveSuccessListener(this))
            .addOnFailureListener(this, ToastFailureListener(BanhoAddActivity::class.java, this))
        // When offline, the screen closes right away instead of waiting for the save listeners.
        if (!isNetworkConnected()) {
            hideProgress()
            onBackPressed()
        }
    }

    private fun setupPickers() {
        findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).activity = this
        findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).registerFocusView(findViewById<MeuBebeTimePicker>(ViewIds.horaTextView))
        findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).registerFocusView(findViewById<Switch>(ViewIds.lavouCabeloSwitch))
        findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).registerFocusView(findViewById<TextView>(ViewIds.lavouCabeloTextView))
        findViewById<TextView>(ViewIds.lavouCabeloTextView).setOnClickListener(LavouCabeloClickListener(this))
        bindSwitchLabel(findViewById(ViewIds.lavouCabeloSwitch), findViewById(ViewIds.lavouCabeloTextView))
        bindEditTextFocusIcon(
            findViewById(ViewIds.comentariosEditText),
            null,
            findViewById<View>(R.id.comentariosImageView) as ImageView
        )
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_banho)
        toolbar.setContentInsetsAbsolute(0, 0)
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun validateDate(): Boolean {
        // Date and time are joined with a space and parsed as one value. When parsing gives null,
        // the future and birth checks are skipped, and only the empty-date check can fail.
        val cal = DateUtils.helper.parseDateTime(
            findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker)
                .getDataUS() + " " + findViewById<MeuBebeTimePicker>(ViewIds.horaTextView).getText()
        )
        val dataAtual = Date()
        val dataNasc: Date? =
            DateUtils.helper.parseDateLenient(if (crianca != null) crianca!!.dataNascimento else null)
        var focusView: View? = null
        var isValid: Boolean
        try {
            isValid = true
            // The checks run in order and stop at the first failure: empty date, then a moment
            // after now, then a moment before the birth date. For example, a child born on 10/03
            // with an entry dated 09/03 fails the third check.
            if (TextUtils.isEmpty(findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).getText().toString())) {
                isValid = false
                showSnackbar(getString(R.string.peso_valid_data_obrigatoria))
                focusView = findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker)
            } else if (cal != null && cal.after(dataAtual)) {
                isValid = false
                showSnackbar(getString(R.string.data_futura))
                focusView = findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker)
            } else if (cal != null && cal.before(dataNasc)) {
                isValid = false
                showSnackbar(getString(R.string.data_antes_nascimento))
                focusView = findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker)
            }
        } catch (e: Exception) {
            isValid = false
            val message = getString(R.string.peso_valid_valor_invalido)
            showSnackbar(message)
            focusView = findViewById<MeuBebeTimePicker>(ViewIds.horaTextView)
        }
        // Only the failing check sets focusView, so focus lands on the field that matches the
        // message shown.
        if (!isValid && focusView != null) {
            focusView.requestFocus()
        }
        return isValid
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.banho_add_activity)
        setupToolbar()
        crianca = intent.getParcelableExtra("crianca_parcelable")
        // A missing extra leaves banho null, which marks the screen as creating a new record.
        banho = intent.getParcelableExtra("banho_parcelable")
        setupPickers()
        fillFields()
        initAds()
        setAdTracking("banho - add")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)

        if (crianca != null) {
            val compartilhado = crianca!!.isCompartilhado
            // A null shared flag, or a null child, leaves both items visible.
            if (compartilhado != null) {
                if (compartilhado) {
                    menu.findItem(R.id.action_save).isVisible = false
                    menu.findItem(R.id.action_del).isVisible = false
                } else if (banho == null || banho!!.id == 0L) {
                    menu.findItem(R.id.action_del).isVisible = false
                }
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the progress in case the activity is destroyed while a save is still showing it.
        hideProgress()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_save -> saveBanho()
            // A new record has nothing to delete, so the tap does nothing.
            R.id.action_del -> banho?.let {
                showDeleteDialog(
                    "Apagar o registro?",
                    MeuBebeUris.banhoUri,
                    it.id.toLong(),
                    this
                )
            }
        }
        return true
    }

    /**
     * Fixed key "banho" that this screen exposes to the base activity.
     */
    override val userKey: String
        get() = "banho"

    companion object {
        /**
         * Lets save listeners outside this class end the progress display.
         */
        fun hideProgressOf(activity: BanhoAddActivity) {
            activity.hideProgress()
        }
    }
}
