/*
 * Lets the user create or edit a note for a child. onCreate reads the crianca and nota parcelables
 * from the intent and wires the date picker. It then fills the fields from the existing note, or
 * with the current date and time. A shared child makes the fields read-only and hides save and
 * delete in the menu. Saving validates the text and date, builds a new note when none was passed,
 * copies the field values into it, hands it to NotaRepository and leaves the screen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import app.generated.ViewIds
import app.sync.MeuBebeUris
import app.sync.NotaRepository
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.NotasParcelable
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.MeuBebeTimePicker
import com.google.android.material.textfield.TextInputEditText
import java.util.Date

class NotasAddActivity : MeuBebeActivity() {

    companion object

    /**
     * Stays null for a new note until saveNota creates one; an id of 0 is treated like no note
     * when deciding whether delete is offered.
     */
    private var nota: NotasParcelable? = null

    override val userKey: String get() = "notas"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notas_add_activity)
        setupToolbar()

        // Either extra may be absent; the code below handles both a null crianca and a null nota.
        crianca = intent.getParcelableExtra("crianca_parcelable")
        nota = intent.getParcelableExtra("nota_parcelable")

        // The pickers are set up before populateFields writes their text.
        setupPickers()
        populateFields()
        initAds()
        setAdTracking("notas")
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar!!.setTitle(R.string.title_notas)
        toolbar.setContentInsetsAbsolute(0, 0)
        setSupportActionBar(toolbar)

        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupPickers() {
        findViewById<TextInputEditText>(ViewIds.textoEditText)!!.clearFocus()

        val dataDatePicker = findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker)
        dataDatePicker!!.activity = this
        dataDatePicker!!.registerFocusView(findViewById<TextInputEditText>(ViewIds.textoEditText)!!)
        bindEditTextFocusIcon(findViewById<TextInputEditText>(ViewIds.textoEditText)!!, null, findViewById<View>(R.id.ic_notas) as ImageView)
    }

    private fun populateFields() {
        crianca?.let {
            // Comparing with true treats a null isCompartilhado as not shared, so the fields stay
            // editable.
            if (it.isCompartilhado == true) {
                findViewById<TextInputEditText>(ViewIds.textoEditText)!!.isEnabled = false
                findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker)!!.isEnabled = false
                findViewById<MeuBebeTimePicker>(ViewIds.horaTimePicker)!!.isEnabled = false
            }
        }

        nota?.let {
            findViewById<TextInputEditText>(ViewIds.textoEditText)!!.setText(it.texto)
            // The stored date is converted with toBrDate for display, and saveNota reads it back
            // through dataUS.
            findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker)!!.setText(DateUtils.helper.toBrDate(it.data))
            findViewById<MeuBebeTimePicker>(ViewIds.horaTimePicker)!!.setText(it.hora)
        } ?: run {
            findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker)!!.setText(DateUtils.helper.currentDate())
            findViewById<MeuBebeTimePicker>(ViewIds.horaTimePicker)!!.setText(DateUtils.helper.currentTime())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)
        crianca?.let {
            val shared = it.isCompartilhado
            // A null sharing flag leaves save visible.
            if (shared != null) {
                if (shared) {
                    menu.findItem(R.id.action_save)!!.isVisible = false
                    menu.findItem(R.id.action_del)!!.isVisible = false
                } else {
                    // This hides delete for a new note of an unshared child; the check after this
                    // block does the same in every case, including a null crianca.
                    if (nota == null || nota!!.id == 0L) {
                        menu.findItem(R.id.action_del)!!.isVisible = false
                    }
                }
            }
        }
        if (nota == null || nota!!.id == 0L) {
            menu.findItem(R.id.action_del)!!.isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_save -> saveNota()
            // Delete sends this note's id and the notes URI to the shared delete dialog;
            // onCreateOptionsMenu hides this item when nota is null or its id is 0.
            R.id.action_del -> showDeleteDialog(getString(R.string.nota_apagar_registro), MeuBebeUris.notasUri, nota?.id!!, this)
        }
        // Returns true for every item, including unknown ones, so the event is always consumed.
        return true
    }

    private fun saveNota() {
        hideKeyboard()

        if (!validateFields()) {
            return
        }

        showProgress()

        if (nota == null) {
            // A new note takes serverTime as its id; once set, nota is reused by any later save
            // from this screen.
            nota = NotasParcelable().apply {
                id = serverTime
            }
        }

        // The text is trimmed here, matching the trimmed emptiness check in validateFields.
        nota?.texto = findViewById<AppCompatEditText>(ViewIds.textoEditText)!!.text.toString().trim()
        nota?.data = findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker)!!.dataUS
        nota?.hora = findViewById<AppCompatEditText>(ViewIds.horaTimePicker)!!.text.toString()
        nota?.crianca = crianca

        NotaRepository.saveNota(nota!!)

        // The progress indicator shown above is hidden right after the repository call returns,
        // and then the screen closes.
        hideProgress()
        onBackPressed()
    }

    private fun validateFields(): Boolean {
        var isValid = false

        var firstFocusField: View? = null
        val now = Date()
        // Lenient parsing can yield null, and a null date skips the future-date and before-birth
        // checks below.
        val dateFormat = DateUtils.helper.parseDateLenient(findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker)!!.dataUS)
        val birthDate = DateUtils.helper.parseDateLenient(crianca?.dataNascimento)

        // The checks run in order and the first failure wins: empty text, empty date, date after
        // now, then date before birth. Each failure shows a snackbar and marks its field for
        // focus. For example, a filled note dated tomorrow stops at the third check.
        try {
            if (TextUtils.isEmpty(findViewById<AppCompatEditText>(ViewIds.textoEditText)!!.text.toString().trim())) {
                isValid = false
                firstFocusField = findViewById<TextInputEditText>(ViewIds.textoEditText)
                showSnackbar(getString(R.string.campo_vazio))
            } else if (TextUtils.isEmpty(findViewById<AppCompatEditText>(ViewIds.dataDatePicker)!!.text.toString())) {
                isValid = false
                firstFocusField = findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker)
                showSnackbar(getString(R.string.peso_valid_data_obrigatoria))
            } else if (dateFormat != null && dateFormat.after(now)) {
                isValid = false
                firstFocusField = findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker)
                showSnackbar(getString(R.string.data_futura))
            } else if (dateFormat != null && birthDate != null && dateFormat.before(birthDate)) {
                isValid = false
                firstFocusField = findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker)
                showSnackbar(getString(R.string.data_antes_nascimento))
            } else {
                isValid = true
                firstFocusField = null
            }
        } catch (e: Exception) {
            isValid = false
            firstFocusField = findViewById<TextInputEditText>(ViewIds.textoEditText)
            showSnackbar(getString(R.string.campo_vazio))
        }

        // Focus moves to the first failing field only when validation fails.
        if (!isValid && firstFocusField != null) {
            firstFocusField.requestFocus()
        }

        return isValid
    }
}
