/*
 * Lets the user enter or edit a record with a start date and time, an end date and time, and
 * comments for the child passed in the intent. onCreate reads the child and the optional record
 * from the extras, then setupPickers and fillFields prepare the form from that state. When the
 * child is shared, the fields are disabled and the save and delete actions are hidden. Saving runs
 * the companion validate, which uses SonoValidator. Only when that passes does it copy the form
 * into the record, hand it to SonoRepository and close the screen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.generated.ViewIds
import app.sync.MeuBebeUris
import app.sync.SonoRepository
import app.util.AnalyticsTracker
import app.util.AppPrefs
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.SonoParcelable
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.MeuBebeTimePicker
import com.google.android.material.textfield.TextInputEditText
import org.joda.time.DateTime
import java.util.Date

/**
 * The shared state is the child in crianca, taken from MeuBebeActivity, and the record in sono.
 * Every method below reads both.
 */
class SonoAddActivity : MeuBebeActivity() {

    /**
     * Null means no record came in the intent. An id of 0L means a new record prefilled from
     * stored preferences. Any other id is an existing record being edited.
     */
    private var sono: SonoParcelable? = null

    /**
     * Disabling fields for a shared child is separate from filling them, so a shared child's
     * existing record is still shown, only read-only.
     */
    private fun fillFields() {
        // compartilhado
        if ((crianca?.isCompartilhado) == true) {
            // desabilita campos
            findViewById<MeuBebeDatePicker>(ViewIds.dataInicioDatePicker)!!.isEnabled = false
            findViewById<MeuBebeTimePicker>(ViewIds.horaInicioTimePicker)!!.isEnabled = false
            findViewById<MeuBebeDatePicker>(ViewIds.dataFimDatePicker)!!.isEnabled = false
            findViewById<MeuBebeTimePicker>(ViewIds.horaFimTimePicker)!!.isEnabled = false
            findViewById<TextInputEditText>(ViewIds.comentariosEditText)!!.isEnabled = false
        }
        if (sono != null) {
            if (sono!!.id == 0L) {


                // AppPrefs.getSleepTime returns a millisecond timestamp for this child, used here
                // only for the start date and time. The end fields stay empty, so the user must
                // fill them before validation passes.
                val date = Date(AppPrefs.getSleepTime(crianca))
                findViewById<MeuBebeDatePicker>(ViewIds.dataInicioDatePicker)!!.setText(DateUtils.helper.getBrDateFormat().format(date))
                findViewById<MeuBebeTimePicker>(ViewIds.horaInicioTimePicker)!!.setText(DateUtils.helper.getTimeFormat().format(date))

            } else {
                // Stored dates are converted with toBrDate for display, while the times are shown
                // exactly as stored. saveSono later writes the dates back in the pickers' dataUS
                // form.
                findViewById<MeuBebeDatePicker>(ViewIds.dataInicioDatePicker)!!.setText(DateUtils.helper.toBrDate(sono!!.dataInicio))
                findViewById<MeuBebeTimePicker>(ViewIds.horaInicioTimePicker)!!.setText(sono!!.horaInicio)
                findViewById<MeuBebeDatePicker>(ViewIds.dataFimDatePicker)!!.setText(DateUtils.helper.toBrDate(sono!!.dataFim))
                findViewById<MeuBebeTimePicker>(ViewIds.horaFimTimePicker)!!.setText(sono!!.horaFim)
                findViewById<TextInputEditText>(ViewIds.comentariosEditText)!!.setText(sono!!.comentarios)
            }
        } else {
            // With no record at all, only the start is prefilled with the current date and time.
            findViewById<MeuBebeDatePicker>(ViewIds.dataInicioDatePicker)!!.setText(DateUtils.helper.currentDate())
            findViewById<MeuBebeTimePicker>(ViewIds.horaInicioTimePicker)!!.setText(DateUtils.helper.currentTime())
        }
    }

    /**
     * If the child has no birth date, nothing is validated or saved and the screen stays open.
     */
    private fun saveSono() {
        hideKeyboard()
        val dataNascimento = crianca?.dataNascimento
        if (dataNascimento != null) {
            val validator = validate(dataNascimento,
                    findViewById(ViewIds.dataInicioDatePicker),
                    findViewById(ViewIds.horaInicioTimePicker),
                    findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout)!!,
                    findViewById(ViewIds.dataFimDatePicker),
                    findViewById(ViewIds.horaFimTimePicker),
                    this)
            if (validator) {
                showProgress()
                if (sono == null)
                    sono = SonoParcelable()
                // A fresh record gets its id from serverTime. An existing id is kept, so saving an
                // edited record reuses its id rather than creating a new one.
                if (sono!!.id == 0L) {
                    sono!!.id = serverTime
                }
                sono!!.dataInicio = (findViewById<View>(ViewIds.dataInicioDatePicker) as MeuBebeDatePicker).dataUS
                sono!!.horaInicio = (findViewById<View>(ViewIds.horaInicioTimePicker) as MeuBebeTimePicker).text.toString()
                sono!!.dataFim = (findViewById<View>(ViewIds.dataFimDatePicker) as MeuBebeDatePicker).dataUS
                sono!!.horaFim = (findViewById<View>(ViewIds.horaFimTimePicker) as MeuBebeTimePicker).text.toString()
                // The comments are trimmed, so whitespace-only input is stored as an empty string.
                sono!!.comentarios = findViewById<TextInputEditText>(ViewIds.comentariosEditText).text.toString().trim()
                sono!!.crianca = crianca

                // The progress indicator is hidden and the screen closed as soon as saveSono
                // returns.
                SonoRepository.saveSono(sono!!)
                hideProgress()
                onBackPressed()
            }
        }
    }

    /**
     * This runs from onCreate before fillFields, so the preference reset happens before fillFields
     * reads getSleepTime for the id-0 case.
     */
    private fun setupPickers() {
        AppPrefs(this).resetSleeping(crianca)

        val comentariosEditText = findViewById<TextInputEditText>(ViewIds.comentariosEditText)!!
        val comentariosImageView = findViewById<ImageView>(ViewIds.comentariosImageView)!!
        bindEditTextFocusIcon(comentariosEditText, null, comentariosImageView)

        // Listeners
        val startDatePicker = findViewById<MeuBebeDatePicker>(ViewIds.dataInicioDatePicker)!!
        val startTimePicker = findViewById<MeuBebeTimePicker>(ViewIds.horaInicioTimePicker)!!
        val endDatePicker = findViewById<MeuBebeDatePicker>(ViewIds.dataFimDatePicker)!!
        val endTimePicker = findViewById<MeuBebeTimePicker>(ViewIds.horaFimTimePicker)!!

        // Each picker is given this activity before any focus links are set up.
        startDatePicker.activity = this
        startTimePicker.activity = this
        endDatePicker.activity = this
        endTimePicker.activity = this

        // Each of the four pickers registers the other three, so the links are symmetric across
        // the whole group.
        startDatePicker.registerFocusView(startTimePicker)
        startDatePicker.registerFocusView(endDatePicker)
        startDatePicker.registerFocusView(endTimePicker)
        startTimePicker.registerFocusView(startDatePicker)
        startTimePicker.registerFocusView(endDatePicker)
        startTimePicker.registerFocusView(endTimePicker)
        endDatePicker.registerFocusView(endTimePicker)
        endDatePicker.registerFocusView(startDatePicker)
        endDatePicker.registerFocusView(startTimePicker)
        endTimePicker.registerFocusView(endDatePicker)
        endTimePicker.registerFocusView(startDatePicker)
        endTimePicker.registerFocusView(startTimePicker)
    }

    private fun setupToolbar() {
        // Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.setTitle(R.string.title_sono)
        toolbar.setContentInsetsAbsolute(0, 0)
        setSupportActionBar(toolbar)
        // The up arrow shown here is handled as android.R.id.home in onOptionsItemSelected.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * crianca and sono must be read from the intent before setupPickers and fillFields, because
     * both depend on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.sono_add_activity)
        setupToolbar()

        crianca = intent.getParcelableExtra<CriancaParcelable>("crianca_parcelable")
        sono = intent.getParcelableExtra("sono_parcelable")

        setupPickers()
        fillFields()

        initAds()
        setAdTracking("sono - add")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.menu_edit, menu)
        // If isCompartilhado is null, neither branch runs and both actions keep the visibility
        // from the menu resource.
        if (crianca?.isCompartilhado != null) {
            if (crianca?.isCompartilhado == true) {
                val menuItem = menu.findItem(R.id.action_save)
                menuItem.isVisible = false
                val menuItem2 = menu.findItem(R.id.action_del)
                menuItem2.isVisible = false
            } else {
                // Delete is hidden for a record that was never saved: either no record, or an id
                // of 0L.
                if (sono == null || sono!!.id == 0L) {
                    val menuItem = menu.findItem(R.id.action_del)
                    menuItem.isVisible = false
                }
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_save -> saveSono()
            // Delete is offered only when a record exists. Its id and the content URI are passed
            // to the inherited dialog.
            R.id.action_del -> sono?.let { showDeleteDialog("Apagar o registro de sono?",
                    MeuBebeUris.sonoUri, it.id, this) }
        }
        return true
    }

    override val userKey: String
        get() = "sono"

    /**
     * Checks run in a fixed order. The first failing check shows a snackbar, clears isValid and
     * picks the view to focus. The validator returns itself so the caller can read both results.
     */
    private class SonoValidator(private val dataInicioDatePicker: MeuBebeDatePicker,
                                private val horaInicioTimePicker: MeuBebeTimePicker,
                                private val coordinatorLayout: CoordinatorLayout?, isValid: Boolean,
                                private val dataNascimento: Date, private val dataFimDatePicker: MeuBebeDatePicker,
                                private val horaFimTimePicker: MeuBebeTimePicker, private val context: Context) {
        var isValid: Boolean = isValid
            private set

        var focusView: View? = null
            private set

        fun validate(): SonoValidator {
            val dataAtual = Date()
            // dataInicio is parsed from the date alone. The two combined values join dataUS and
            // the time text with no separator before parsing.
            val dataInicio = DateUtils.helper.parseDateLenient(dataInicioDatePicker.dataUS)
            val dataHoraInicio = DateUtils.helper.parseDateTime(dataInicioDatePicker.dataUS + horaInicioTimePicker.text)
            val dataHoraFim = DateUtils.helper.parseDateTime(dataFimDatePicker.dataUS + horaFimTimePicker.text)
            AnalyticsTracker.logMessage(dataInicioDatePicker.dataUS)
            AnalyticsTracker.logMessage(dataFimDatePicker.dataUS)
            AnalyticsTracker.logMessage(horaInicioTimePicker.text.toString())
            AnalyticsTracker.logMessage(horaFimTimePicker.text.toString())
            // If a parse failed, the safe call yields null, so the literal text "null" is logged.
            AnalyticsTracker.logMessage(dataHoraInicio?.time.toString())
            AnalyticsTracker.logMessage(dataHoraFim?.time.toString())
            // This also matches when both combined parses fail, because null equals null. A start
            // and end of 22:00 on the same day is reported as equal.
            if (dataHoraInicio?.time == dataHoraFim?.time) {
                MeuBebeActivity.SnackbarHelper.show(coordinatorLayout!!,
                        context.getString(R.string.data_hora_iguais))
                isValid = false
                focusView = dataFimDatePicker
            } else if (dataHoraInicio!!.after(dataAtual)) {
                if (dataInicio!!.after(dataAtual)) {
                    focusView = dataInicioDatePicker
                } else {
                    focusView = horaInicioTimePicker
                }
                MeuBebeActivity.SnackbarHelper.show(coordinatorLayout!!, context.getString(R.string.data_futura))
                isValid = false
            } else if (dataInicio != null && dataInicio.before(dataNascimento)) {
                MeuBebeActivity.SnackbarHelper.show(coordinatorLayout!!, context.getString(R.string.data_antes_nascimento))
                isValid = false
                focusView = dataInicioDatePicker
            } else if (dataHoraFim == null || dataHoraInicio.after(dataHoraFim)) {
                MeuBebeActivity.SnackbarHelper.show(coordinatorLayout!!,
                        context.getString(R.string.data_final_anterior_inicial))
                isValid = false
                focusView = dataInicioDatePicker
            } else if (DateUtils.helper.periodParts(DateTime(dataHoraInicio), DateTime(dataHoraFim))[2] > 0) {
                MeuBebeActivity.SnackbarHelper.show(coordinatorLayout!!,
                        context.getString(R.string.periodo_sono_invalido))
                isValid = false
                focusView = dataFimDatePicker
            }
            return this
        }
    }

    companion object {

        /**
         * All four pickers and the parsed birth date are force-unwrapped, so a missing view or an
         * unparsable birth date throws instead of returning false.
         */
        fun validate(dataNascimentoString: String,
                     dataInicioDatePicker: MeuBebeDatePicker?,
                     horaInicioTimePicker: MeuBebeTimePicker?,
                     coordinatorLayout: CoordinatorLayout,
                     dataFimDatePicker: MeuBebeDatePicker?,
                     horaFimTimePicker: MeuBebeTimePicker?,
                     context: Context): Boolean {
            val dataNascimento = DateUtils.helper.parseDateLenient(dataNascimentoString)
            val validator = SonoValidator(dataInicioDatePicker!!, horaInicioTimePicker!!, coordinatorLayout, true,
                    dataNascimento!!, dataFimDatePicker!!, horaFimTimePicker!!, context).validate()
            val isValid = validator.isValid
            val focus = validator.focusView
            // Focus is moved only on failure, to the view chosen by the first failed check.
            if (!isValid && focus != null) {
                focus.requestFocus()
            }
            return isValid
        }
    }
}
