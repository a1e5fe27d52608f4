/*
 * Lets the user create or edit a medical appointment (consulta) for a child, then stores it,
 * schedules its alarm and can also copy it into a calendar. onCreate reads the child and any
 * existing consulta from the intent, sets up the fields and fills them, and onResume reloads the
 * doctor and hospital lists for the autocompletes through listener objects that receive this
 * activity. Saving runs validateForm, resolves the doctor's id, writes the doctor and the
 * consulta, schedules the alarm, then handles the calendar and closes the screen. For a signed-in
 * user the event is written straight into the calendar provider and its id is stored on the
 * consulta row; otherwise a calendar app is opened by intent. A shared child turns the form
 * read-only and hides save and delete.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.HospitalAutoComplete
import br.com.zenlafen.meubebe.model.MedicoParcelable
import br.com.zenlafen.meubebe.model.TipoGenero
import br.com.zenlafen.meubebe.model.UsuarioParcelable
import br.com.zenlafen.meubebe.ui.service.AlarmScheduler
import app.sync.AppointmentRepository
import app.sync.MedicoRepository
import app.sync.MeuBebeUris
import app.ui.adapter.MedicoAutoCompleteAdapter
import app.util.AppPrefs
import app.util.DateUtils
import app.util.FirebaseUtil
import app.util.AnalyticsTracker
import app.util.ifNotNull
import com.crashlytics.android.Crashlytics
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Switch
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.MeuBebeTimePicker
import com.google.android.material.textfield.TextInputEditText
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone

class ConsultasAddActivity : MeuBebeActivity() {

    /**
     * The doctor chosen for this consulta, null until one is picked. saveForm replaces it with a
     * fresh MedicoParcelable when it is null or when its name no longer matches the typed text.
     */
    internal var medico: MedicoParcelable? = null
    /**
     * Null for a new appointment and set from the intent extra under extraKey when editing. If it
     * is still null at save time, saveForm creates it. Whether it is null decides between update
     * and create, and syncCalendarOrRemove and the delete action read its idGoogleCalendar.
     */
    private var consulta: ConsultaParcelable? = null

    override val userKey: String
        get() = "consultas"

    /**
     * Builds a separate ConsultaParcelable from the current widget texts rather than from the
     * consulta field, using the date picker's shown text for the date. Comments and gravarAgenda
     * are not copied into it. The object is handed to the alarm scheduler and then returned for
     * the calendar step.
     */
    private fun scheduleConsultaAlarm(consultaId: Long): ConsultaParcelable {
        val data = dataDatePicker.text.toString()
        val hora = horaTextView.text.toString()
        val hospital = hospitalAutoComplete.text.toString()
        val consulta = ConsultaParcelable(consultaId, data, hora, hospital = hospital, crianca = crianca)
        consulta.doutor = medicoAutoComplete.text.toString()
        consulta.especialidade = especialidadeAutoComplete.text.toString()
        consulta.endereco = enderecoEditText.text.toString()
        AlarmScheduler.create(this).scheduleConsulta(consulta, crianca, this)
        return consulta
    }

    internal fun deleteGoogleCalendarEvent(googleEventId: Long) {
        AnalyticsTracker.logMessage("Não apagou evento do google calendar")
    }

    /**
     * updateChildren merges the map into the child node named by the id, so other children already
     * under an existing doctor node are kept.
     */
    private fun saveFirebaseMedico(idMedico: Long) {
        FirebaseUtil.getMedicosReference().child(idMedico.toString()).updateChildren(buildMedicoMap(idMedico))
    }

    /**
     * Values are read from the text fields at call time, so id 42 with a typed name and specialty
     * gives {id=42, nome=<typed name>, especialidade=<typed specialty>}.
     */
    private fun buildMedicoMap(medicoId: Long): Map<String, Any> {
        val map = HashMap<String, Any>()
        map.put("id", medicoId)
        map.put("nome", medicoAutoComplete!!.text.toString())
        map.put("especialidade", especialidadeAutoComplete!!.text.toString())
        return map
    }

    /**
     * Runs on every onResume, so both autocomplete lists are fetched again whenever the screen
     * returns to the foreground. The hospital data is fetched for the current crianca.
     */
    private fun loadAgendaData() {
        MedicoRepository.loadMedicos(MedicosListListener<Any>(this))
        AppointmentRepository.fetchConsultas(HospitalListListener<Any>(this), crianca)
    }

    /**
     * Must run after crianca and consulta are read in onCreate. A shared child disables every
     * input, including the switch and its label. In edit mode each field is copied from the
     * consulta, with the stored date passed through DateUtils.helper.format for display.
     */
    private fun fillForm() {
        if (crianca?.isCompartilhado == true) {
            dataDatePicker.isEnabled = false
            horaTextView.isEnabled = false
            medicoAutoComplete.isEnabled = false
            especialidadeAutoComplete.isEnabled = false
            hospitalAutoComplete.isEnabled = false
            enderecoEditText.isEnabled = false
            comentariosEditText.isEnabled = false
            marcarAgendaSwitch.isEnabled = false
            marcarAgendaTextView.isEnabled = false
        }
        consulta?.let {
            dataDatePicker.setText(DateUtils.helper.format(it.data))
            horaTextView.setText(it.hora)
            medicoAutoComplete.setText(it.doutor)
            especialidadeAutoComplete.setText(it.especialidade)
            hospitalAutoComplete.setText(it.hospital)
            enderecoEditText.setText(it.endereco)
            comentariosEditText.setText(it.comentarios)
            marcarAgendaSwitch.isChecked = it.gravarAgenda
        }
    }

    /**
     * The steps run in this order: validate, resolve the doctor id, fill consulta, write the
     * doctor, write the consulta, schedule the alarm, handle the calendar, then leave. A failed
     * validation returns before showProgress, so no progress indicator is left on screen.
     */
    private fun saveForm() {
        hideKeyboard()
        if (!validateForm())
            return
        showProgress()
        // A new medico, or a picked one whose name was typed over, gets serverTime as its id. When
        // an existing consulta is edited and its doctor's name is kept, that id is replaced by the
        // consulta's idMedico, which is 0 when it is unset; another doctor keeps its own id and
        // becomes the consulta's.
        if (medico == null || medico?.nome != medicoAutoComplete.text.toString()) {
            medico = MedicoParcelable()
            medico?.id = serverTime
        }
        val consultaId: Long
        if (consulta != null) {
            consultaId = consulta?.id ?: 0L
            val id = consulta?.idMedico ?: 0
            // Example: editing a consulta with doutor "Ana" and idMedico 42 while keeping "Ana"
            // typed. The fresh medico's serverTime id is overwritten by 42, so idMedico stays 42.
            if (medicoAutoComplete.text.toString() == consulta?.doutor) medico?.id = id
            consulta?.idMedico = medico?.id!!
        } else {
            // New appointments take the next local id from AppPrefs. The same id is passed to
            // scheduleConsultaAlarm below, so the alarm and the stored row share it.
            consultaId = AppPrefs.nextConsultaSequence().toLong()
            consulta = ConsultaParcelable()
            consulta?.id = consultaId
            consulta?.idMedico = medico?.id!!
        }
        // The stored date comes from getDataUS(), not from the picker's shown text.
        consulta?.data = dataDatePicker.getDataUS()
        consulta?.hora = horaTextView?.text.toString()
        consulta?.doutor = medicoAutoComplete?.text.toString()
        consulta?.especialidade = especialidadeAutoComplete?.text.toString()
        consulta?.hospital = hospitalAutoComplete?.text.toString()
        consulta?.comentarios = comentariosEditText?.text.toString()
        consulta?.endereco = enderecoEditText?.text.toString()
        consulta?.gravarAgenda = marcarAgendaSwitch?.isChecked ?: false
        consulta?.crianca = crianca
        // Runs on every save, even when an unchanged doctor was picked, merging the same name and
        // specialty again under its id.
        saveFirebaseMedico(medico?.id!!)
        AppointmentRepository.saveConsulta(consulta!!)
        // The object passed on is the one built by scheduleConsultaAlarm, not this.consulta.
        // syncCalendar uses its id to address the stored row.
        syncCalendarOrRemove(scheduleConsultaAlarm(consultaId))
        hideProgress()
        // hideProgress runs before leaving, so the indicator does not outlive the screen.
        onBackPressed()
    }

    /**
     * With the switch on, the calendar is synced. With it off, something is done only when the
     * edited consulta carries a nonzero idGoogleCalendar; 0 is what insertCalendarEvent yields
     * when no event was made.
     */
    private fun syncCalendarOrRemove(consulta: ConsultaParcelable) {
        if (marcarAgendaSwitch.isChecked) {
            syncCalendar(consulta)
        } else {
            if (this.consulta != null) {
                if (this.consulta!!.idGoogleCalendar != 0L) {
                    deleteGoogleCalendarEvent(this.consulta!!.idGoogleCalendar)
                }
            }
        }
    }

    /**
     * Specialties come from a string array resource. A threshold of 2 means suggestions appear
     * after two typed characters. The date and time pickers get this activity and the four text
     * fields, and each field is paired with its icon view for focus handling.
     */
    private fun setupViews() {
        especialidadeAutoComplete.clearFocus()
        marcarAgendaTextView.setOnClickListener(ConsultasAgendaSwitchListener(this))
        val especialidadesArray = resources.getStringArray(R.array.especialidades_array)
        especialidadeAutoComplete.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, especialidadesArray))
        especialidadeAutoComplete.threshold = 2

        dataDatePicker.activity = this
        horaTextView.activity = this

        dataDatePicker.registerFocusView(especialidadeAutoComplete)
        dataDatePicker.registerFocusView(medicoAutoComplete)
        dataDatePicker.registerFocusView(hospitalAutoComplete)
        dataDatePicker.registerFocusView(comentariosEditText)

        horaTextView.registerFocusView(especialidadeAutoComplete)
        horaTextView.registerFocusView(medicoAutoComplete)
        horaTextView.registerFocusView(hospitalAutoComplete)
        horaTextView.registerFocusView(comentariosEditText)

        bindFocusIcon(especialidadeAutoComplete, findViewById<View>(R.id.especialidadeImageView) as ImageView)
        bindFocusIcon(medicoAutoComplete, findViewById<View>(R.id.nomeImageView) as ImageView)
        bindFocusIcon(hospitalAutoComplete, findViewById<View>(R.id.ic_hospital) as ImageView)
        bindEditTextFocusIcon(comentariosEditText, null, findViewById<View>(R.id.comentariosImageView) as ImageView)
        bindEditTextFocusIcon(enderecoEditText, null, findViewById<View>(R.id.ic_endereco) as ImageView)
        bindSwitchLabel(marcarAgendaSwitch, marcarAgendaTextView)
    }

    /**
     * setContentInsetsAbsolute(0, 0) removes the toolbar's start and end insets. The ?. on
     * supportActionBar covers the case where no action bar is set.
     */
    private fun setupToolbar() {
        val actionBar = findViewById<Toolbar>(R.id.toolbar)
        actionBar.setTitle(R.string.title_consultas)
        actionBar.setContentInsetsAbsolute(0, 0)
        setSupportActionBar(actionBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Checks run in order: time, then specialty, then hospital. Only the first empty one is
     * reported and focused. trim { it <= ' ' } strips spaces and control characters, so "   "
     * counts as empty. Example: hora "10:00" with especialidade " " shows the specialty message,
     * focuses that field and returns false. Date, doctor, address and comments are not required.
     */
    private fun validateForm(): Boolean {
        var isValid = false
        var invalidView: View? = null

        if (TextUtils.isEmpty(horaTextView!!.text.toString().trim { it <= ' ' })) {
            showSnackbar(getString(R.string.consulta_valid_hora_obrigatoria))
            invalidView = horaTextView
        } else if (TextUtils.isEmpty(especialidadeAutoComplete!!.text.toString().trim { it <= ' ' })) {
            showSnackbar(getString(R.string.consulta_valid_especialidade_obrigatoria))
            invalidView = especialidadeAutoComplete
        } else if (TextUtils.isEmpty(hospitalAutoComplete!!.text.toString().trim { it <= ' ' })) {
            showSnackbar(getString(R.string.consulta_valid_hospital_obrigatorio))
            invalidView = hospitalAutoComplete
        } else {
            isValid = true
        }

        if (!isValid && invalidView != null) {
            invalidView.requestFocus()
        }

        return isValid
    }

    /**
     * crianca must be read before fillForm, which checks isCompartilhado. setupViews also runs
     * first, so the fields are prepared before values are written into them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.consultas_add_activity)
        setupToolbar()
        crianca = intent.getParcelableExtra<CriancaParcelable>("crianca_parcelable")
        consulta = intent.getParcelableExtra<ConsultaParcelable>(extraKey)
        setupViews()
        fillForm()
    }

    /**
     * If isCompartilhado is null, save and delete both stay visible. A shared child hides both.
     * Otherwise delete is hidden for a new consulta, meaning null or id 0.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)
        if (crianca?.isCompartilhado != null) {
            if (crianca?.isCompartilhado == true) {
                menu.findItem(R.id.action_save).isVisible = false
                menu.findItem(R.id.action_del).isVisible = false
            } else if (consulta == null || consulta?.id == 0L)
                menu.findItem(R.id.action_del).isVisible = false

        }
        return true
    }

    /**
     * Delete acts only when consulta has an id and passes along its idGoogleCalendar. Every item
     * returns true, so unknown items are also reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> saveForm()
            android.R.id.home -> onBackPressed()

            R.id.action_del -> consulta?.id?.let { openDeleteDialog(MeuBebeUris.consultaUri, it, consulta?.idGoogleCalendar!!) }
        }
        return true
    }

    public override fun onResume() {
        super.onResume()
        loadAgendaData()
    }

    /**
     * Returns without opening anything when the child or its gender is null. Start is parsed from
     * data and hora in the default zone, and end is start plus two hours, so 23:00 becomes 01:00
     * the next day. The title uses "do" for a masculine child and "da" otherwise. Only failures
     * inside the try, such as no app handling the insert, fall back to openCalendarEditIntent.
     */
    private fun openCalendarInsertIntent(consulta: ConsultaParcelable) {
        val genero = consulta.crianca?.genero ?: return
        val ehMenino = TipoGenero.get(genero).codigo == TipoGenero.MASCULINO.codigo
        val horaDaConsulta = Calendar.getInstance(TimeZone.getDefault())
        horaDaConsulta.time = DateUtils.helper.parseDateTime(consulta.data, consulta.hora).time
        val startTime = horaDaConsulta.timeInMillis
        horaDaConsulta.add(Calendar.HOUR_OF_DAY, 2)
        val endTime = horaDaConsulta.timeInMillis

        try {
            val intent = Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                .putExtra(CalendarContract.Events.TITLE, "Meu Bebê avisa: Consulta ${if (ehMenino) "do" else "da"} ${consulta.crianca?.nome}")
                .putExtra(CalendarContract.Events.DESCRIPTION, "Doutor(a): " + consulta.doutor + "\nEspecialidade: " + consulta.especialidade + "\nHospital: " + consulta.hospital)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, consulta.endereco)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)

            startActivity(intent)
        } catch (e: Exception) {
            openCalendarEditIntent(consulta)
        }
    }

    /**
     * Suggestions start after three typed characters. The click listener receives the adapter, so
     * a picked row can be resolved from that adapter's list.
     */
    internal fun setupMedicoAdapter(medicos: List<MedicoParcelable>) {
        val medicoAutoCompleteAdapter = MedicoAutoCompleteAdapter(this, medicos)
        medicoAutoComplete.setAdapter(medicoAutoCompleteAdapter)
        medicoAutoComplete.threshold = 3
        medicoAutoComplete.onItemClickListener = ConsultaItemClickListener(this, medicoAutoCompleteAdapter)
    }

    /**
     * Hospitals are shown through a plain ArrayAdapter, so each row's text is whatever the
     * HospitalAutoComplete's toString returns.
     */
    internal fun setupHospitalAdapter(hospitais: Array<HospitalAutoComplete>) {
        val hospitalAutoCompleteAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, hospitais)
        hospitalAutoComplete.setAdapter(hospitalAutoCompleteAdapter)
        hospitalAutoComplete.threshold = 2
        hospitalAutoComplete.onItemClickListener = HospitalItemClickListener(this, hospitalAutoCompleteAdapter)
    }

    /**
     * Opens the same two-hour event with ACTION_EDIT and the event item MIME type instead of the
     * events URI. Here the date parsing sits inside the try too, so any failure is only logged to
     * Crashlytics and the user sees nothing.
     */
    private fun openCalendarEditIntent(consulta: ConsultaParcelable) {
        try {
            val genero = consulta.crianca?.genero ?: return
            val ehMenino = TipoGenero.get(genero).codigo == TipoGenero.MASCULINO.codigo
            val horaDaConsulta = Calendar.getInstance(TimeZone.getDefault())
            horaDaConsulta.time = DateUtils.helper.parseDateTime(consulta.data, consulta.hora).time
            val startTime = horaDaConsulta.timeInMillis
            horaDaConsulta.add(Calendar.HOUR_OF_DAY, 2)
            val endTime = horaDaConsulta.timeInMillis

            val intent = Intent(Intent.ACTION_EDIT)

            intent.type = "vnd.android.cursor.item/event"
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
            intent.putExtra(CalendarContract.Events.TITLE, "Meu Bebê avisa: Consulta ${if (ehMenino) "do" else "da"} ${consulta.crianca?.nome}")
            intent.putExtra(CalendarContract.Events.DESCRIPTION, "Doutor(a): " + consulta.doutor + "\nEspecialidade: " + consulta.especialidade + "\nHospital: " + consulta.hospital)
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, consulta.endereco)
            intent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)


            startActivity(intent)
        } catch (e: Exception) {
            Crashlytics.log("ConsultasAddActivity.naoTemActivityTratarCalendarEvents: " + e)
        }

    }

    /**
     * The title view is hidden and only the question is shown. The confirm listener receives the
     * consulta id, the calendar event id and the dialog.
     */
    private fun openDeleteDialog(item: Uri, id: Long, googleEventId: Long) {
        val dialog = Dialog(this, R.style.cust_dialog)
        dialog.setContentView(R.layout.dialog_generico)

        val tituloTextView = dialog.findViewById<TextView>(R.id.tituloTextView)
        tituloTextView.visibility = View.GONE

        val subtituloTextView = dialog.findViewById<TextView>(R.id.subTituloTextView)
        subtituloTextView.text = "Apagar a consulta?"

        val okButton = dialog.findViewById<Button>(R.id.okButton)
        okButton.text = "Apagar"
        okButton.setOnClickListener(ConsultasAddConfirmClickListener(this, id, googleEventId, dialog))

        val cancelButton = dialog.findViewById<Button>(R.id.cancelButton)
        cancelButton.text = "Cancelar"
        cancelButton.setOnClickListener(DialogDismissClickListener3(dialog))

        dialog.show()
    }

    /**
     * With no user, the calendar app is opened and nothing is stored back. With a user, the event
     * is inserted directly and its id is written into id_google_calendar of the row at consultaUri
     * with consulta.id appended, so id 7 updates row 7. If the insert yields 0, then 0 is written.
     */
    internal fun syncCalendar(consulta: ConsultaParcelable) {
        val usuario = usuarioParcelable
        if (usuario == null) {
            openCalendarInsertIntent(consulta)
        } else {
            ifNotNull(this.consulta) { deleteGoogleCalendarEvent(it.idGoogleCalendar) }
            val eventId = insertCalendarEvent(consulta, usuario)

            val consultaValues = ContentValues()
            consultaValues.put("id_google_calendar", eventId)

            val updateConsultaUri = ContentUris.withAppendedId(MeuBebeUris.consultaUri, consulta.id)
            contentResolver.update(updateConsultaUri, consultaValues, null, null)
        }
    }

    // Returns the id of the new event, or 0 when no matching Google calendar is found or anything fails.
    private fun insertCalendarEvent(consulta: ConsultaParcelable, usuario: UsuarioParcelable): Long {
        // Looks for calendars whose account name and owner are the user's email with account type
        // com.google, adds a two-hour event to one of them and returns the id parsed from the new
        // event's URI.
        try {
            val contentResolver = contentResolver
            var eventUri: Uri? = CalendarContract.Calendars.CONTENT_URI
            val selection = "((${CalendarContract.Calendars.ACCOUNT_NAME} = ?) AND (${CalendarContract.Calendars.ACCOUNT_TYPE} = ?) AND (${CalendarContract.Calendars.OWNER_ACCOUNT} = ?))"
            val args = arrayOf(usuario.email, "com.google", usuario.email)

            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR)
            val cursor = contentResolver.query(eventUri!!, calendarColumns, selection, args, null)

            if (cursor != null) {
                var longValue = 0L
                // Each row overwrites longValue, so when several calendars match, the last row's
                // _ID is used. Column 0 is _ID because of the order of calendarColumns.
                while (cursor.moveToNext()) {
                    longValue = cursor.getLong(0)
                }
                if (longValue == 0L)
                    return 0L

                val horaDaConsulta = Calendar.getInstance(TimeZone.getDefault())
                horaDaConsulta.time = DateUtils.helper.parseDateTime(consulta.data, consulta.hora).time
                val startTime = horaDaConsulta.timeInMillis
                horaDaConsulta.add(Calendar.HOUR_OF_DAY, 2)
                val endTime = horaDaConsulta.timeInMillis

                val values = ContentValues()
                values.put("dtstart", startTime)
                values.put("dtend", endTime)
                // Unlike the intent paths, an unknown gender does not abort here; it defaults to
                // the "do" form.
                val ehMenino = consulta.crianca?.genero?.let { TipoGenero.get(it).codigo == TipoGenero.MASCULINO.codigo } ?: true
                values.put(CalendarContract.Events.TITLE, "Meu Bebê avisa: Consulta ${if (ehMenino) "do" else "da"} ${consulta.crianca?.nome}")
                values.put(CalendarContract.Events.DESCRIPTION, "Doutor(a): " + consulta.doutor + "\nEspecialidade: " + consulta.especialidade + "\nHospital: " + consulta.hospital)
                values.put(CalendarContract.Events.CALENDAR_ID, longValue)
                values.put(CalendarContract.Events.EVENT_LOCATION, consulta.endereco)
                values.put(CalendarContract.Events.EVENT_TIMEZONE, "America/Sao_Paulo")

                eventUri = contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
                cursor.close()
            }

            // If the query gave no cursor, eventUri is still the calendars URI, whose last segment
            // is not a number, so parseLong throws and the catch returns 0. A null insert result
            // takes the same path through the !!.
            return java.lang.Long.parseLong(eventUri!!.lastPathSegment)
        } catch (e: Exception) {
            AnalyticsTracker.logMessage("ERRO NO GOOGLE CALENDAR: " + e.message)
            return 0L
        }
    }

    // A picked hospital fills its address, and the form moves on to the comments.
    internal fun onEnderecoSelected() {
        comentariosEditText.requestFocus()
    }

    companion object {
        /**
         * A mutable key under which callers put the consulta extra, and onCreate reads it back
         * with the same key.
         */
        var extraKey = "cons_extra"

        /**
         * Only _ID, at index 0, is read from the query; the other columns are fetched but not used
         * in the code shown.
         */
        private val calendarColumns = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.OWNER_ACCOUNT)
    }

}

// The views of consultas_add_activity by id (what the kotlinx synthetic import gave).
internal fun ConsultasAddActivity.findCachedViewById(id: Int): View? = findViewById(id)
/**
 * Each getter calls findViewById again on every access, so code such as saveForm makes one lookup
 * per property read.
 */
internal val ConsultasAddActivity.dataDatePicker get() = findViewById<MeuBebeDatePicker>(R.id.dataDatePicker)
internal val ConsultasAddActivity.horaTextView get() = findViewById<MeuBebeTimePicker>(R.id.horaTextView)
internal val ConsultasAddActivity.medicoAutoComplete get() = findViewById<AutoCompleteTextView>(R.id.medicoAutoComplete)
internal val ConsultasAddActivity.especialidadeAutoComplete get() = findViewById<AutoCompleteTextView>(R.id.especialidadeAutoComplete)
internal val ConsultasAddActivity.hospitalAutoComplete get() = findViewById<AutoCompleteTextView>(R.id.hospitalAutoComplete)
internal val ConsultasAddActivity.enderecoEditText get() = findViewById<TextInputEditText>(R.id.enderecoEditText)
internal val ConsultasAddActivity.comentariosEditText get() = findViewById<EditText>(R.id.comentariosEditText)
internal val ConsultasAddActivity.marcarAgendaSwitch get() = findViewById<Switch>(R.id.marcarAgendaSwitch)
internal val ConsultasAddActivity.marcarAgendaTextView get() = findViewById<TextView>(R.id.marcarAgendaTextView)
