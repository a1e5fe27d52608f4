/*
 * Add/edit form for a single CircunferenciaParcelable. onCreate reads the child and the optional
 * record from the intent, wires up the inputs, and then bindFields locks the fields for shared
 * children and fills them in. Saving runs validateInputs, copies the parsed field values into the
 * record, and hands it to CircunferenciaRepository.saveCircunferencia before leaving the screen. A
 * new record is created only at save time. The menu shows save and delete depending on
 * isCompartilhado and on whether the record has a non-zero id.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.generated.ViewIds
import app.sync.CircunferenciaRepository
import app.sync.MeuBebeUris
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CircunferenciaParcelable
import br.com.zenlafen.meubebe.ui.component.DecimalFormatWatcher
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import com.google.android.material.textfield.TextInputEditText
import java.util.Date

class CircunferenciaAddActivity : MeuBebeActivity() {

    /**
     * A null value means a new record. It comes from the intent and is replaced by a new instance
     * on the first save.
     */
    private var circunferencia: CircunferenciaParcelable? = null

    private fun bindFields() {
        if (crianca?.isCompartilhado != null && crianca!!.isCompartilhado!!) {
            (findViewById<View>(ViewIds.circunferenciaEditText) as EditText).isEnabled = false
            (findViewById<View>(ViewIds.dataDatePicker) as MeuBebeDatePicker).isEnabled = false
            (findViewById<View>(ViewIds.comentariosEditText) as TextInputEditText).isEnabled = false
        }
        // An existing record shows its formatted value, its date converted by toBrDate, and its
        // comments. A new record only gets today's date from currentDate.
        if (circunferencia != null) {
            (findViewById<View>(ViewIds.circunferenciaEditText) as EditText).setText(circunferencia!!.circunferenciaFormatada)
            (findViewById<View>(ViewIds.dataDatePicker) as MeuBebeDatePicker).setText(DateUtils.helper.toBrDate(circunferencia!!.data))
            (findViewById<View>(ViewIds.comentariosEditText) as TextInputEditText).setText(circunferencia!!.comentarios)
        } else {
            (findViewById<View>(ViewIds.dataDatePicker) as MeuBebeDatePicker).setText(DateUtils.helper.currentDate())
        }
    }

    private fun saveCircunferencia() {
        hideKeyboard()
        // Focus has already been moved to the failing field and a snackbar shown by
        // validateInputs, so this only stops the save.
        if (!validateInputs()) {
            return
        }
        showProgress()
        if (circunferencia == null) {
            // The id comes from serverTime. onCreateOptionsMenu treats an id of 0 as a record that
            // has not been saved.
            circunferencia = CircunferenciaParcelable()
            circunferencia?.id = serverTime
        }
        // Commas become dots, so "12,5" is stored as 12.5f. validateInputs has already checked
        // that this parses to a value above zero.
        circunferencia?.circunferencia = (findViewById<View>(ViewIds.circunferenciaEditText) as EditText).text.toString().trim { it <= ' ' }.replace("[,]".toRegex(), ".").toFloat()
        // The date is stored in dataUS form, while bindFields shows it converted with toBrDate.
        circunferencia?.data = (findViewById<View>(ViewIds.dataDatePicker) as MeuBebeDatePicker).dataUS
        circunferencia?.comentarios = (findViewById<View>(ViewIds.comentariosEditText) as TextInputEditText).text.toString().trim { it <= ' ' }
        circunferencia?.crianca = crianca
        // hideProgress and onBackPressed run as soon as this call returns, with no wait on any
        // result.
        circunferencia?.let { CircunferenciaRepository.saveCircunferencia(it) }
        hideProgress()

        onBackPressed()
    }

    private fun setupInputs() {
        (findViewById<View>(ViewIds.circunferenciaEditText) as EditText).clearFocus()

        // Gives the picker this activity and registers the value field with it as a focus view.
        val dataDatePicker = findViewById<View>(ViewIds.dataDatePicker) as MeuBebeDatePicker
        dataDatePicker.activity = this
        dataDatePicker.registerFocusView(findViewById(ViewIds.circunferenciaEditText))

        (findViewById<View>(ViewIds.circunferenciaEditText) as EditText).addTextChangedListener(
                DecimalFormatWatcher(findViewById<View>(ViewIds.circunferenciaEditText) as EditText))

        // Links the value field to its label and icon. The comments field on the next call has no
        // label, so null is passed.
        bindEditTextFocusIcon(findViewById(ViewIds.circunferenciaEditText),
                findViewById(ViewIds.circunferenciaTextView),
                findViewById(ViewIds.circunferenciaImageView))

        bindEditTextFocusIcon(findViewById(ViewIds.comentariosEditText),
                null,
                findViewById(ViewIds.comentariosImageView))
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_circunferencia)
        // Clears the toolbar's start and end content insets, which the list screen leaves
        // unchanged.
        toolbar.setContentInsetsAbsolute(0, 0)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Runs the checks in order and stops at the first failure: empty value, ".", or a value at or
     * below zero after the comma is replaced; then an empty date; then a date after now; then a
     * date before the birth date. For example, "0,0" becomes 0.0 and fails the first check. Only
     * the failing check's message is shown, and its view gets focus.
     */
    private fun validateInputs(): Boolean {
        // These three values are computed outside the try, so the catch below covers only the
        // field checks.
        val refDateTime = DateUtils.helper.parseDateLenient((findViewById<View>(ViewIds.dataDatePicker) as MeuBebeDatePicker).dataUS)
        val nowDateTime = Date()
        val kidBirthdayDateTime = DateUtils.helper.parseDateLenient(crianca?.dataNascimento)

        var valid = true
        var view: View? = null
        try {
            if (TextUtils.isEmpty((findViewById<View>(ViewIds.circunferenciaEditText) as EditText).text.toString())
                    || (findViewById<View>(ViewIds.circunferenciaEditText) as EditText).text.toString() == "."
                    || (findViewById<View>(ViewIds.circunferenciaEditText) as EditText).text.toString().trim { it <= ' ' }
                            .replace("[,]".toRegex(), ".").toFloat() <= 0) {
                valid = false
                val message = getString(R.string.circunferencia_valid_valor_obrigatorio)
                showSnackbar(message)
                view = findViewById(ViewIds.circunferenciaEditText)
            } else if (TextUtils.isEmpty((findViewById<View>(ViewIds.dataDatePicker) as MeuBebeDatePicker).text.toString())) {
                valid = false
                val message = getString(R.string.peso_valid_data_obrigatoria)
                showSnackbar(message)
                view = findViewById(ViewIds.dataDatePicker)
            } else if (refDateTime != null && refDateTime.after(nowDateTime)) {
                valid = false
                val message = getString(R.string.data_futura)
                showSnackbar(message)
                view = findViewById(ViewIds.dataDatePicker)
            } else if (refDateTime != null && refDateTime.before(kidBirthdayDateTime)) {
                valid = false
                val message = getString(R.string.data_antes_nascimento)
                showSnackbar(message)
                view = findViewById(ViewIds.dataDatePicker)
            }
        } catch (e: Exception) {
            // Reached when a check throws. For example, "1,2,3" becomes "1.2.3", toFloat throws,
            // and the invalid-value message points at the value field.
            valid = false
            val message = getString(R.string.peso_valid_valor_invalido)
            showSnackbar(message)
            view = findViewById(ViewIds.circunferenciaEditText)
        }

        if (!valid) {
            view?.requestFocus()
        }
        return valid
    }

    override val userKey: String get() {
        return "circunferencia"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.circunferencia_add_activity)

        setupToolbar()
        crianca = intent.getParcelableExtra("crianca_parcelable")
        // The record is read before setupInputs and bindFields, which depend on it for filling the
        // fields.
        circunferencia = intent.getParcelableExtra("circunferencia_parcelable")

        setupInputs()
        bindFields()

        initAds()
        setAdTracking("circunferencia - add")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)

        // With isCompartilhado null, save stays visible. When not shared or null, delete is
        // hidden for a record not yet saved (null or id 0).
        if (crianca?.isCompartilhado != null) {
            // A shared child hides both save and delete, whatever the record.
            if (crianca!!.isCompartilhado!!) {
                menu.findItem(R.id.action_save).isVisible = false
                menu.findItem(R.id.action_del).isVisible = false
            } else {
                if (circunferencia == null || circunferencia!!.id == 0L) {
                    menu.findItem(R.id.action_del).isVisible = false
                }
            }
        } else if (circunferencia == null || circunferencia!!.id == 0L) {
            menu.findItem(R.id.action_del).isVisible = false
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_save -> saveCircunferencia()
            // circunferencia!! holds here because delete stays visible only for a non-null record
            // with a non-zero id.
            R.id.action_del -> showDeleteDialog("Apagar o registro?",
                    MeuBebeUris.circunferenciaUri, circunferencia!!.id, this)
        }
        return true
    }
}
