/*
 * Runs a form for adding or editing one temperature reading for a child, with an optional
 * medicine, dosage and dosage type. onCreate reads the child and any existing reading from the
 * intent. It then loads the medicine suggestions and the dosage-type choices, and fills the fields
 * or defaults the date. Saving passes the views to the companion validator, copies the fields into
 * the reading and hands it to TemperaturaRepository before leaving the screen. When the child is
 * shared, the form is disabled and the save and delete actions are hidden. Views are reached
 * through extension properties that look each one up by id.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.BulaRemedioItem
import br.com.zenlafen.meubebe.model.TemperaturaParcelable
import br.com.zenlafen.meubebe.model.TipoDosagem
import br.com.zenlafen.meubebe.ui.component.DecimalFormatWatcher
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.MeuBebeTimePicker
import app.ui.adapter.RemediosAdapter
import app.sync.MeuBebeUris
import app.sync.TemperaturaRepository
import app.util.DateUtils
import java.util.Date
import android.widget.Spinner

class TemperaturaAddActivity : MeuBebeActivity() {

    /**
     * Spinner items are every TipoDosagem value in declaration order. fillFields selects position
     * code minus one, so a stored code of 1 selects the first value.
     */
    private fun setupTipoDosagemSpinner() {
        val list = mutableListOf<TipoDosagem>()
        list.addAll(TipoDosagem.values())
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, list)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        tipoDosagemSpinner.adapter = adapter
        tipoDosagemSpinner.onItemSelectedListener = TemperaturaSpinnerListener(this)
    }

    private fun setupNomeRemedioAutoComplete() {
        val list = arrayListOf<BulaRemedioItem>()

        // Each entry is split on commas and trailing empty fields are dropped, so "a,b," gives
        // ["a","b"]. The first two fields build the item, so an entry needs at least two fields.
        resources.getStringArray(R.array.remedios_array_medicinanet).forEach { str ->
            val campos = str.split(",".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val bulaRemedioItem = BulaRemedioItem(campos[0], campos[1])
            list.add(bulaRemedioItem)
        }
        val adapter = RemediosAdapter(this, list)
        nomeRemedioAutoComplete.setAdapter(adapter)
        // Suggestions start showing only after two characters are typed.
        nomeRemedioAutoComplete.threshold = 2
    }

    /**
     * Null means a new reading. It is set from the intent in onCreate and created in
     * saveTemperatura on the first save.
     */
    private var temperatura: TemperaturaParcelable? = null

    /**
     * The validator takes every view as a parameter instead of reading the activity's fields.
     */
    companion object TemperaturaValidator {
        // Valida o formulário; em caso de erro exibe a mensagem e foca o campo inválido
        fun validate(
            dataNascimento: String,
            datePicker: MeuBebeDatePicker,
            timePicker: MeuBebeTimePicker,
            temperaturaET: EditText,
            dosagemEditText: EditText?,
            nomeRemedioAutoComplete: AutoCompleteTextView?,
            coordinatorLayout: CoordinatorLayout?,
            context: Context
        ): Boolean {
            // when runs only the first matching branch. At most one message is shown per call,
            // checked in this order: temperature, medicine, future date-time, then before birth.
            var isValid = true
            var vFocus: View? = null
            // The birth date and the picker's date are parsed leniently. The date and time text
            // are joined and parsed together for the future check.
            val dataCrianca = DateUtils.helper.parseDateLenient(dataNascimento)
            val dataDocumentoDate =
                DateUtils.helper.parseDateLenient(datePicker.getDataUS())
            val dataHoraDocDate =
                DateUtils.helper.parseDateTime(datePicker.getDataUS() + timePicker.text)
            val dataCorrente = Date()

            when {
                // Fails on blank input or on a value that parses to zero after a comma becomes a
                // dot, so "0,0" becomes "0.0", then 0f, and is rejected.
                temperaturaET.text.toString().trim { it <= ' ' }.isEmpty() || (temperaturaET.text.toString()
                    .trim { it <= ' '
                    }.replace(",", ".").toFloat() == 0f) -> {
                    // With a layout the message goes to MeuBebeActivity.show; without one it
                    // becomes the field's error. saveTemperatura always passes the layout.
                    if (coordinatorLayout != null) {
                        MeuBebeActivity.show(
                            coordinatorLayout,
                            context.getString(R.string.temperatura_valid_temperatura_obrigatoria)
                        )
                    } else {
                        temperaturaET.error = context.getString(R.string.temperatura_valid_temperatura_obrigatoria)
                    }
                    isValid = false
                    vFocus = temperaturaET

                }
                ((!dosagemEditText?.text.toString().trim { it <= ' ' }.isEmpty() && nomeRemedioAutoComplete?.text.toString().trim { it <= ' ' }.isEmpty()) ||
                (!dosagemEditText?.text.toString().trim { it <= ' ' }.isEmpty() && (dosagemEditText?.text.toString().trim {
                    it <= ' ' }.replace(",", ".").toFloatOrNull() ?: 0f) >
                    0 && nomeRemedioAutoComplete?.text.toString().trim { it <= ' ' }.isEmpty())
                        ) -> {
                    // Reached when a dosage is typed but the medicine name is blank; focus then
                    // goes to the medicine field.
                    if (coordinatorLayout != null) {
                        MeuBebeActivity.show(
                            coordinatorLayout,
                            context.getString(R.string.dosagem_sem_remedio)
                        )
                    } else {
                        nomeRemedioAutoComplete?.error = context.getString(R.string.dosagem_sem_remedio)
                    }
                    isValid = false
                    vFocus = nomeRemedioAutoComplete
                }

                // The combined date and time lies after now. If the date alone is also in the
                // future, the date picker is blamed. Otherwise the time is blamed, as for today's
                // date with an hour still ahead.
                dataHoraDocDate!!.after(dataCorrente) -> {
                    if (dataDocumentoDate!!.after(dataCorrente)) {
                        if (coordinatorLayout != null) {
                            MeuBebeActivity.show(
                                coordinatorLayout,
                                context.getString(R.string.data_futura)
                            )
                        } else {
                            datePicker.error = context.getString(R.string.data_futura)
                        }
                        vFocus = datePicker
                    } else {
                        if (coordinatorLayout != null) {
                            MeuBebeActivity.show(
                                coordinatorLayout,
                                context.getString(R.string.data_futura)
                            )
                        } else {
                            timePicker.error = context.getString(R.string.data_futura)
                        }
                        vFocus = timePicker
                    }
                    isValid = false
                }

                // Checked only when both the reading date and the birth date parsed.
                dataDocumentoDate != null && dataCrianca != null && dataDocumentoDate.before(dataCrianca) -> {
                    if (coordinatorLayout != null) {
                        MeuBebeActivity.show(
                            coordinatorLayout,
                            context.getString(R.string.data_antes_nascimento)
                        )
                    } else {
                        datePicker.error = context.getString(R.string.data_antes_nascimento)
                    }
                    isValid = false
                    vFocus = datePicker
                }
            }
            // Focus moves only on failure, to the field of the branch that fired.
            if (!isValid) {
                vFocus?.requestFocus()
            }
            return isValid
        }
    }

    private fun fillFields() {
        // A shared child makes the form read-only; the fields are still filled below.
        crianca?.isCompartilhado?.let { compartilhado ->
            if(compartilhado){
                temperaturaEditText.isEnabled = false
                nomeRemedioAutoComplete.isEnabled = false
                dosagemEditText.isEnabled = false
                tipoDosagemSpinner.isEnabled = false
                dataDatePicker.isEnabled = false
                horaTimePicker.isEnabled = false
                comentariosEditText.isEnabled = false
            }
        }

        temperatura?.let {
            temperaturaEditText.setText(temperatura?.temperaturaFormatada)
            nomeRemedioAutoComplete.setText(temperatura?.remedio)
            dosagemEditText.setText(temperatura?.dosagem)
            // tipoDosagem holds the code written by saveTemperatura; subtracting one gives the
            // spinner position.
            tipoDosagemSpinner.setSelection(Integer.parseInt(temperatura?.tipoDosagem) - 1)
            dataDatePicker.setText(DateUtils.helper.toBrDate(temperatura?.data))
            horaTimePicker.setText(temperatura?.hora)
            comentariosEditText.setText(temperatura?.comentarios)
        } ?: run {
            // A new reading starts with today's date and an empty time.
            dataDatePicker.setText(DateUtils.helper.currentDate())
        }
    }

    private fun saveTemperatura() {
        this.hideKeyboard()

        val crianca = this.crianca

        // Without a child or birth date the save stops silently, before validation.
        val dataNascimento = crianca?.dataNascimento ?: return

        if (!TemperaturaValidator.validate(
                dataNascimento,
                dataDatePicker,
                horaTimePicker,
                temperaturaEditText,
                dosagemEditText,
                nomeRemedioAutoComplete,
                findViewById<View>(R.id.coordinatorLayout) as CoordinatorLayout,
                this
            )
        ) {
            return
        }

        showProgress()

        // A new reading takes serverTime as its id. An edited one keeps its id, so the repository
        // gets the same record back.
        if (temperatura == null) {
            temperatura = TemperaturaParcelable()
            temperatura?.id = serverTime
        }

        temperatura?.hora = horaTimePicker.text.toString()
        // Commas become dots, so "37,5" is stored as "37.5".
        temperatura?.temperatura = temperaturaEditText.text.toString().trim { it <= ' ' }.replace("[,]".toRegex(), ".") 
        temperatura?.data = dataDatePicker.getDataUS()
        temperatura?.dosagem = dosagemEditText.text.toString().trim { it <= ' ' }
        temperatura?.remedio = nomeRemedioAutoComplete.text.toString().trim { it <= ' ' }
        // The enum code is stored as a string, and fillFields parses it back.
        temperatura?.tipoDosagem = "" + (tipoDosagemSpinner.selectedItem as TipoDosagem).codigo
        temperatura?.comentarios = comentariosEditText.text.toString().trim { it <= ' ' }
        temperatura?.crianca = this.crianca

        // The completion callback is empty, so the progress is hidden and the screen closed as
        // soon as this call returns.
        TemperaturaRepository.saveTemperatura({ }, temperatura!!, this)

        hideProgress()
        onBackPressed()
    }

    private fun setupListeners() {
        nomeRemedioAutoComplete.onItemClickListener = TemperaturaItemClickListener(this)
        // The temperature field starts unfocused when the form opens.
        temperaturaEditText.clearFocus()
        temperaturaEditText.addTextChangedListener(DecimalFormatWatcher(temperaturaEditText))

        // Setando a activity nos pickers
        dataDatePicker.activity = this
        // Both pickers get the activity before registerFocusView is used.
        horaTimePicker.activity = this

        // Vinculando os componentes editáveis entre si
        dataDatePicker.registerFocusView(temperaturaEditText)
        dataDatePicker.registerFocusView(dosagemEditText)
        dataDatePicker.registerFocusView(tipoDosagemSpinner)
        dataDatePicker.registerFocusView(nomeRemedioAutoComplete)
        dataDatePicker.registerFocusView(horaTimePicker)

        horaTimePicker.registerFocusView(temperaturaEditText)
        horaTimePicker.registerFocusView(dosagemEditText)
        horaTimePicker.registerFocusView(tipoDosagemSpinner)
        horaTimePicker.registerFocusView(nomeRemedioAutoComplete)
        horaTimePicker.registerFocusView(dataDatePicker)

        bindEditTextDualLabels(
            temperaturaEditText,
            findViewById<View>(R.id.lbl_temperatura) as TextView,
            findViewById<View>(R.id.lbl_celsius) as TextView
        )
        bindFocusIcon(nomeRemedioAutoComplete, findViewById<View>(R.id.ic_remedios) as ImageView)
        bindEditTextLabel(dosagemEditText, findViewById<View>(R.id.dosagemTextView) as TextView)
        bindEditTextFocusIcon(comentariosEditText, null, findViewById<View>(R.id.comentariosImageView) as ImageView)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_temperatura)
        // Zero insets let the title start at the toolbar's edge.
        toolbar.setContentInsetsAbsolute(0, 0)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Adapters are set before fillFields so setSelection has spinner items to choose from. The
     * parcelables are read first because fillFields and the menu depend on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.temperatura_add_activity)

        setupToolbar()

        // Either extra may be absent. A missing reading leaves temperatura null, which opens a
        // new-reading form.
        crianca = intent.getParcelableExtra("crianca_parcelable")
        temperatura = intent.getParcelableExtra("temperatura_parcelable")

        setupNomeRemedioAutoComplete()
        setupTipoDosagemSpinner()
        fillFields()
        setupListeners()
        initAds()
        setAdTracking("temperatura - add")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)

        // If isCompartilhado is null the block is skipped and both actions stay visible. A shared
        // child hides both. Otherwise delete is hidden for a reading with no id yet.
        crianca?.isCompartilhado?.let { compartilhado ->
            if(compartilhado){
                menu.findItem(R.id.action_save).isVisible = false
                menu.findItem(R.id.action_del).isVisible = false
            } else if (temperatura == null || temperatura?.id == 0L) {
                menu.findItem(R.id.action_del).isVisible = false
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> saveTemperatura()
            // Delete is offered only when the reading has an id, which is passed with the
            // temperature URI to the dialog.
            R.id.action_del -> temperatura?.id?.let { showDeleteDialog("Apagar a temperatura?", MeuBebeUris.temperaturaUri, it, this ) }
            android.R.id.home -> onBackPressed()
        }

        // Returning true marks every selected item as handled here, including unknown ids.
        return true
    }

    /**
     * The key this screen reports to the base activity.
     */
    override val userKey: String
        get() = "temperatura"

    // Any new pick on the form clears the errors that validate set on its fields.
    fun resetErrors() {
        temperaturaEditText.error = null
        nomeRemedioAutoComplete.error = null
        dataDatePicker.error = null
        horaTimePicker.error = null
    }
}

// The views of temperatura_add_activity by id (what the kotlinx synthetic import gave).
internal val TemperaturaAddActivity.temperaturaEditText get() = findViewById<EditText>(R.id.temperaturaEditText)
/**
 * Each getter runs findViewById on every access; nothing is cached between reads.
 */
internal val TemperaturaAddActivity.nomeRemedioAutoComplete get() = findViewById<AutoCompleteTextView>(R.id.nomeRemedioAutoComplete)
internal val TemperaturaAddActivity.dosagemEditText get() = findViewById<EditText>(R.id.dosagemEditText)
internal val TemperaturaAddActivity.tipoDosagemSpinner get() = findViewById<Spinner>(R.id.tipoDosagemSpinner)
internal val TemperaturaAddActivity.dataDatePicker get() = findViewById<MeuBebeDatePicker>(R.id.dataDatePicker)
internal val TemperaturaAddActivity.horaTimePicker get() = findViewById<MeuBebeTimePicker>(R.id.horaTimePicker)
internal val TemperaturaAddActivity.comentariosEditText get() = findViewById<EditText>(R.id.comentariosEditText)
