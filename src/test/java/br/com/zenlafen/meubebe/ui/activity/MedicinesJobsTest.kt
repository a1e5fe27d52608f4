/*
 * Drives the medicine, vaccine and tooth screens under Robolectric from start to finish, and
 * checks what ends up in the Firebase tree, in AlarmManager and in NotificationManager. Each test
 * starts from the @Before setup, which signs a user in and writes one child record. Screens are
 * then built through start(), which always attaches that child as an extra. Writes and listener
 * callbacks only complete when the main looper is drained, so each step that saves or reads is
 * followed by idle(). Reads go through read() and field(), and alarm checks go through shadows of
 * the system services, filtered to the medicine receiver where other alarms may exist.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.util.AppPrefs
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.model.RemedioParcelable
import br.com.zenlafen.meubebe.model.TipoFrequencia
import br.com.zenlafen.meubebe.ui.service.AlarmScheduler
import br.com.zenlafen.meubebe.ui.service.RemedioAlarmReceiver
import br.com.zenlafen.meubebe.ui.service.SystemBootAlarmesReceiver
import br.com.zenlafen.meubebe.ui.service.VacinaAlarmReceiver
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar

/** Medicines with their alarm, vaccines, teeth and the boot receiver. */
@RunWith(RobolectricTestRunner::class)
class MedicinesJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Set anew before each test; start() passes it under "crianca_parcelable", and each child
     * table reference is built from it.
     */
    private lateinit var crianca: CriancaParcelable

    @Before
    fun child() {
        // Account creation completes asynchronously, so idle() must run before currentUser is
        // read, or the !! below throws.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("mae@exemplo.com", "segredo123")
        idle()
        AppPrefs.loggedUser = FirebaseAuth.getInstance().currentUser!!.uid
        crianca = CriancaParcelable(id = 7L, nome = "Bia", dataNascimento = "2025-03-01", timestamp = "1")
        crianca.genero = 2
        // Writes the same fields the object above holds, so screens that load the child from the
        // database and screens that take it from the extra see one child.
        FirebaseUtil.getCriancaReference(crianca).setValue(mapOf("id" to 7L, "nome" to "Bia", "dataNascimento" to "2025-03-01", "genero" to 2, "timestamp" to "1"))
        idle()
    }

    /**
     * Runs every task queued on the main looper, which is where the database callbacks, dialogs
     * and broadcasts in these tests complete.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds the activity through create, start and resume, with the child extra added to the
     * given intent. setClass overwrites any component already in the intent, so an intent captured
     * from nextStartedActivity is reused as it is but aimed at cls.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent()): T {
        val activity = Robolectric.buildActivity(cls, intent.setClass(context, cls).putExtra("crianca_parcelable", crianca)).setup().get()
        idle()
        return activity
    }

    /**
     * Turns the listener-based read into a direct return: the listener stores the snapshot and
     * idle() lets it fire. If it has not fired by then, or the read is cancelled, result stays
     * null and the !! throws.
     */
    private fun read(ref: DatabaseReference): DataSnapshot {
        var result: DataSnapshot? = null
        ref.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { result = snapshot }
            override fun onCancelled(error: DatabaseError) {}
        })
        idle()
        return result!!
    }

    /**
     * Only valid on a snapshot whose value is a map; a leaf or a missing node fails the cast.
     */
    private fun DataSnapshot.field(name: String) = (value as Map<*, *>)[name]

    /**
     * These are getters, so each access takes a fresh shadow of the current service.
     */
    private val alarms get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    /**
     * Keeps only alarms whose PendingIntent targets RemedioAlarmReceiver, so other alarms set by
     * the same code do not change the counts.
     */
    private fun medicineAlarms() = alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component!!.className == RemedioAlarmReceiver::class.java.name }

    /**
     * Follows the user's path: the list's add button, then the form opened from the intent the
     * list started, a name and a dose of "5", the save item and the OK of the confirmation dialog.
     * The final idle() lets the save and the alarm scheduling finish.
     */
    private fun addMedicine(nome: String) {
        val lista = start(RemediosActivity::class.java)
        lista.findViewById<android.view.View>(R.id.addFAB).performClick()
        val form = start(RemediosAddActivity::class.java, shadowOf(lista).nextStartedActivity)
        form.findViewById<EditText>(R.id.nomeAutoComplete).setText(nome)
        form.findViewById<EditText>(R.id.dosagemEditText).setText("5")
        form.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.okButton).performClick()
        idle()
    }

    @Test
    fun medicineIsSavedListedAndItsAlarmScheduled() {
        addMedicine("Paracetamol")
        val salvos = read(FirebaseUtil.getCriancaTableReference("remedio", crianca)).children.toList()
        assertEquals(1, salvos.size)
        assertEquals("Paracetamol", salvos[0].field("nome"))
        // Any alarm satisfies this check; deletingAMedicineCancelsItsAlarm narrows it to the
        // medicine receiver.
        assertNotNull(shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm)

        // A fresh list screen, so the count reflects what was loaded from the database and not the
        // earlier screen's state.
        val lista = start(RemediosActivity::class.java)
        assertEquals(1, lista.findViewById<ListView>(R.id.remediosListView).adapter.count)
    }

    @Test
    fun medicineWithoutDoseIsRefused() {
        // The extra carries an empty medicine and only the name is filled in, so the dose field
        // stays empty.
        val form = start(RemediosAddActivity::class.java, Intent().putExtra("br.com.zenlafen.meubebe.remedio_parc", br.com.zenlafen.meubebe.model.RemedioParcelable()))
        form.findViewById<EditText>(R.id.nomeAutoComplete).setText("Dipirona")
        form.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        idle()
        // Zero children means the save was refused before anything reached the table.
        assertEquals(0, read(FirebaseUtil.getCriancaTableReference("remedio", crianca)).childrenCount)
    }

    @Test
    fun medicineAlarmShowsANotificationThatOpensTheAlert() {
        addMedicine("Amoxicilina")
        // The id stored with the record is what the receiver is given, together with the child's
        // id 7.
        val id = read(FirebaseUtil.getCriancaTableReference("remedio", crianca)).children.first().field("id") as Long
        RemedioAlarmReceiver().onReceive(context, Intent().putExtra("remedio_id_alarm", id).putExtra("crianca_id_alarm", 7L))
        idle()
        // last() takes the newest notification; its content intent must target the alert screen.
        val notification = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.last()
        assertEquals(RemediosAlertaActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun vaccineCalendarListsTheCatalogueAndSavesATakenVaccine() {
        // Both catalogue vaccines have meses 0, so they share one month group in the list.
        FirebaseUtil.getVacinaRootReference().child("1").setValue(mapOf("id" to 1L, "nome" to "BCG", "dose" to "Dose única", "meses" to 0))
        FirebaseUtil.getVacinaRootReference().child("2").setValue(mapOf("id" to 2L, "nome" to "Hepatite B", "dose" to "1ª dose", "meses" to 0))
        idle()
        val vacinas = start(VacinasActivity::class.java)
        // One month header followed by the two vaccines.
        assertEquals(3, vacinas.findViewById<ListView>(R.id.vacinasListView).adapter.count)

        // Position 1 is the first vaccine, since position 0 is the month header.
        vacinas.findViewById<ListView>(R.id.vacinasListView).performItemClick(null, 1, 0)
        val edit = start(VacinasEditActivity::class.java, shadowOf(vacinas).nextStartedActivity)
        // The date is typed in dd/MM/yyyy form; the record read at the end must hold it in
        // yyyy-MM-dd form.
        edit.findViewById<EditText>(R.id.dataVacinaDatePicker).setText("10/03/2025")
        edit.findViewById<android.widget.Switch>(R.id.tomouAVacinaSwitch).isChecked = true
        edit.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        idle()

        // Back on the list, the taken vaccine shows its date, reopens with it, and saving again keeps it.
        val lista = start(VacinasActivity::class.java)
        val listView = lista.findViewById<ListView>(R.id.vacinasListView)
        assertEquals(3, listView.adapter.count)
        // Building the row view directly reads the text the adapter puts in the date field for the
        // taken vaccine.
        assertEquals("Aplicada em 10/03/2025", listView.adapter.getView(1, null, listView).findViewById<TextView>(R.id.txt_vacina_data).text.toString())
        listView.performItemClick(null, 1, 0)
        val reaberta = start(VacinasEditActivity::class.java, shadowOf(lista).nextStartedActivity)
        assertEquals("10/03/2025", reaberta.findViewById<EditText>(R.id.dataVacinaDatePicker).text.toString())
        reaberta.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        idle()
        // single() also checks that saving twice updated one record instead of adding a second.
        val salva = read(FirebaseUtil.getCriancaTableReference("vacina_crianca", crianca)).children.single()
        assertEquals(true, salva.field("tomou"))
        assertEquals("2025-03-10", salva.field("data"))
    }

    @Test
    fun eachToothIsSavedUnderItsOwnRecord() {
        val dentes = start(MarcarDentesActivity::class.java)
        // Two different teeth, each opened by its image and confirmed through its dialog with a
        // date.
        for (dente in listOf(R.id.incisivoCentralInferiorDireito, R.id.incisivoCentralInferiorEsquerdo)) {
            dentes.findViewById<ImageView>(dente).performClick()
            val dialog: Dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.dataApareceuDenteDatePicker).setText("01/10/2025")
            dialog.findViewById<Button>(R.id.addFAB).performClick()
            idle()
            // Keeps the two saves from falling within the same millisecond.
            Thread.sleep(2)
        }
        val salvos = read(FirebaseUtil.getCriancaTableReference("dente", crianca)).children.toList()
        assertEquals(2, salvos.size)
        // Different names show that the second save did not overwrite the first tooth's record.
        assertNotEquals(salvos[0].field("nome"), salvos[1].field("nome"))
    }

    @Test
    fun deletingAMedicineCancelsItsAlarm() {
        addMedicine("Ibuprofeno")
        assertEquals(1, medicineAlarms().size)
        val lista = start(RemediosActivity::class.java)
        lista.findViewById<ListView>(R.id.remediosListView).performItemClick(null, 0, 0)
        // The controller is kept so the screen can be destroyed before the queued work runs.
        val controller = Robolectric.buildActivity(RemediosAddActivity::class.java, shadowOf(lista).nextStartedActivity).setup()
        controller.get().onOptionsItemSelected(RoboMenuItem(R.id.action_del))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.okButton).performClick()
        // The screen closes before the delete completes.
        controller.pause().stop().destroy()
        // Queued work runs only here, after the activity is gone.
        idle()
        assertEquals(0, read(FirebaseUtil.getCriancaTableReference("remedio", crianca)).childrenCount)
        // Both the record and its alarm must be gone, even though the screen no longer exists.
        assertEquals(0, medicineAlarms().size)
    }

    @Test
    fun continuousMedicineStartingLaterRingsFromItsStartDay() {
        // Five days from now with the hour set to 0; minutes and seconds keep their current
        // values.
        val inicio = Calendar.getInstance().apply { add(Calendar.DATE, 5); set(Calendar.HOUR_OF_DAY, 0) }
        // The start day is formatted as dd/MM/yyyy for aPartirDe. With a start hour of 08:00 and
        // one dose a day, the first alarm must not come before that day.
        val remedio = RemedioParcelable(id = 42L, nome = "Ferro", horaInicial = "08:00", continuo = true,
            aPartirDe = SimpleDateFormat("dd/MM/yyyy").format(inicio.time), frequencia = TipoFrequencia.UMA_VEZ_POR_DIA.codigo)
        // Called directly, without any screen, so the only medicine alarm is this one and single()
        // holds.
        AlarmScheduler.getInstance(context).scheduleRemedio(remedio, crianca, context)
        assertTrue(medicineAlarms().single().triggerAtTime >= inicio.timeInMillis)
    }

    @Test
    fun vaccineAlarmShowsANotificationThatOpensTheCalendar() {
        // A dose due 120 months after birth, written to the shared catalogue before scheduling.
        FirebaseUtil.getVacinaRootReference().child("3").setValue(mapOf("id" to 3L, "nome" to "dT", "dose" to "Reforço", "meses" to 120))
        idle()
        AlarmScheduler.getInstance(context).scheduleVacinas(crianca, context) {}
        idle()
        // single() requires this to be the only alarm, and no screen is started in this test to
        // add others.
        val alarme = alarms.scheduledAlarms.single()
        // The receiver gets the very intent stored in the alarm's PendingIntent, as the system
        // would deliver it.
        VacinaAlarmReceiver().onReceive(context, shadowOf(alarme.operation).savedIntent)
        idle()
        val notification = notifications.allNotifications.last()
        assertEquals(VacinasActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun privateVaccineIsAddedListedAndDeleted() {
        // No catalogue entries are written in this test, so the list holds only what is added
        // here.
        val vacinas = start(VacinasActivity::class.java)
        vacinas.findViewById<android.view.View>(R.id.addFAB).performClick()
        val form = start(VacinaParticularActivity::class.java, shadowOf(vacinas).nextStartedActivity)
        form.findViewById<EditText>(R.id.nomeVacinaTextView).setText("BCG reforço")
        form.findViewById<EditText>(R.id.quandoTextView).setText("12")
        form.findViewById<EditText>(R.id.doseTextView).setText("Reforço")
        form.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        idle()
        // The private vaccine is read from the general vaccine reference, not from the child's
        // table.
        assertEquals("BCG reforço", read(FirebaseUtil.getVacinasReference()).children.single().field("nome"))

        val lista = start(VacinasActivity::class.java)
        // The month header and the private vaccine.
        assertEquals(2, lista.findViewById<ListView>(R.id.vacinasListView).adapter.count)
        // Position 1 is the private vaccine below its month header.
        lista.findViewById<ListView>(R.id.vacinasListView).performItemClick(null, 1, 0)
        val edit = start(VacinaParticularActivity::class.java, shadowOf(lista).nextStartedActivity)
        edit.onOptionsItemSelected(RoboMenuItem(R.id.action_del))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.okButton).performClick()
        idle()
        assertEquals(0, read(FirebaseUtil.getVacinasReference()).childrenCount)
        // Deleting also leaves no child-side record in vacina_crianca.
        assertEquals(0, read(FirebaseUtil.getCriancaTableReference("vacina_crianca", crianca)).childrenCount)
    }

    @Test
    fun bootReschedulesMedicineAlarmsAndTheRunningTimers() {
        addMedicine("Paracetamol")
        // Cancels every scheduled alarm, not only the medicine one, so any medicine alarm present
        // after the boot was set by the receiver.
        for (alarme in alarms.scheduledAlarms.toList()) (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarme.operation)
        assertEquals(0, medicineAlarms().size)
        // Saved as running, with the start time that the restored notification must show in its
        // when field.
        AppPrefs(context).saveSleepState(crianca, true, 1_000_000L)
        // The last argument, 2, is the breast side that the feeding record opened from the
        // notification must carry.
        AppPrefs(context).saveNursingState(crianca, true, 2_000_000L, 2)
        // A brother with the next id sleeps too: his reminder and Bia's feeding are both shown.
        val irmao = CriancaParcelable(id = 8L, nome = "Caio", dataNascimento = "2025-03-01", timestamp = "2")
        FirebaseUtil.getCriancaReference(irmao).setValue(mapOf("id" to 8L, "nome" to "Caio", "dataNascimento" to "2025-03-01", "genero" to 1, "timestamp" to "2"))
        // The brother has id 8, so his sleep notification gets id 9, the same number as the first
        // child's feeding notification; the tags differ, so neither replaces the other.
        AppPrefs(context).saveSleepState(irmao, true, 3_000_000L)

        SystemBootAlarmesReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        assertEquals(1, medicineAlarms().size)
        // Sleep notifications use the tag "sono" and the child id plus 1: 7 gives 8 here, and 8
        // gives 9 for the brother.
        assertEquals(1_000_000L, notifications.getNotification("sono", crianca.id!!.toInt() + 1).`when`)
        assertEquals(3_000_000L, notifications.getNotification("sono", irmao.id!!.toInt() + 1).`when`)
        // Feeding uses the tag "mamada" and the child id plus 2, which gives 9.
        val mamada = notifications.getNotification("mamada", crianca.id!!.toInt() + 2)
        assertEquals(2_000_000L, mamada.`when`)
        // The feeding record it opens carries the saved breast side and the feeding type.
        val registro = shadowOf(mamada.contentIntent).savedIntents.last().getParcelableExtra<MamadaFraldaTroninhoParcelable>("mamadafraldatroninho_parc")!!
        assertEquals(2, registro.seio)
        assertEquals("1", registro.tipo)
    }

    @Test
    fun deletedToothComesBackWithUndo() {
        val dentes = start(MarcarDentesActivity::class.java)
        val dente = dentes.findViewById<ImageView>(R.id.incisivoCentralInferiorDireito)
        // The first click and save create the tooth's record.
        dente.performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.dataApareceuDenteDatePicker).setText("01/10/2025")
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.addFAB).performClick()
        idle()
        // Saved again unchanged, the tooth is still one record.
        dente.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.addFAB).performClick()
        idle()
        dente.performClick()
        // Cancel on the dialog of a saved tooth removes its record, leaving zero children.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.cancelButton).performClick()
        idle()
        assertEquals(0, read(FirebaseUtil.getCriancaTableReference("dente", crianca)).childrenCount)
        // A deleted tooth is no longer drawn fully opaque.
        assertNotEquals(1f, dente.alpha)

        // Clicks the action of the Snackbar shown after the delete, found by the Material
        // library's id.
        dentes.findViewById<android.view.View>(com.google.android.material.R.id.snackbar_action).performClick()
        idle()
        assertEquals(1, read(FirebaseUtil.getCriancaTableReference("dente", crianca)).childrenCount)
        // Undo writes the record back as one child and restores full opacity.
        assertEquals(1f, dente.alpha)
    }
}
