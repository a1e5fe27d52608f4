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
import androidx.test.core.app.ApplicationProvider
import app.util.AppPrefs
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.service.RemedioAlarmReceiver
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** Medicines with their alarm (D6, D7, J7), the vaccine calendar (D8) and teeth (D12). */
@RunWith(RobolectricTestRunner::class)
class MedicinesJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var crianca: CriancaParcelable

    @Before
    fun child() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("mae@exemplo.com", "segredo123")
        idle()
        AppPrefs.loggedUser = FirebaseAuth.getInstance().currentUser!!.uid
        crianca = CriancaParcelable(id = 7L, nome = "Bia", dataNascimento = "2025-03-01", timestamp = "1")
        crianca.genero = 2
        FirebaseUtil.getCriancaReference(crianca).setValue(mapOf("id" to 7L, "nome" to "Bia", "dataNascimento" to "2025-03-01", "genero" to 2, "timestamp" to "1"))
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent()): T {
        val activity = Robolectric.buildActivity(cls, intent.setClass(context, cls).putExtra("crianca_parcelable", crianca)).setup().get()
        idle()
        return activity
    }

    private fun read(ref: DatabaseReference): DataSnapshot {
        var result: DataSnapshot? = null
        ref.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { result = snapshot }
            override fun onCancelled(error: DatabaseError) {}
        })
        idle()
        return result!!
    }

    private fun DataSnapshot.field(name: String) = (value as Map<*, *>)[name]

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
        assertNotNull(shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm)

        val lista = start(RemediosActivity::class.java)
        assertEquals(1, lista.findViewById<ListView>(R.id.remediosListView).adapter.count)
    }

    @Test
    fun medicineWithoutDoseIsRefused() {
        val form = start(RemediosAddActivity::class.java, Intent().putExtra("br.com.zenlafen.meubebe.remedio_parc", br.com.zenlafen.meubebe.model.RemedioParcelable()))
        form.findViewById<EditText>(R.id.nomeAutoComplete).setText("Dipirona")
        form.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        idle()
        assertEquals(0, read(FirebaseUtil.getCriancaTableReference("remedio", crianca)).childrenCount)
    }

    @Test
    fun medicineAlarmShowsANotificationThatOpensTheAlert() {
        addMedicine("Amoxicilina")
        val id = read(FirebaseUtil.getCriancaTableReference("remedio", crianca)).children.first().field("id") as Long
        RemedioAlarmReceiver().onReceive(context, Intent().putExtra("remedio_id_alarm", id).putExtra("crianca_id_alarm", 7L))
        idle()
        val notification = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.last()
        assertEquals(RemediosAlertaActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun vaccineCalendarListsTheCatalogueAndSavesATakenVaccine() {
        FirebaseUtil.getVacinaRootReference().child("1").setValue(mapOf("id" to 1L, "nome" to "BCG", "dose" to "Dose única", "meses" to 0))
        FirebaseUtil.getVacinaRootReference().child("2").setValue(mapOf("id" to 2L, "nome" to "Hepatite B", "dose" to "1ª dose", "meses" to 0))
        idle()
        val vacinas = start(VacinasActivity::class.java)
        // One month header followed by the two vaccines.
        assertEquals(3, vacinas.findViewById<ListView>(R.id.vacinasListView).adapter.count)

        vacinas.findViewById<ListView>(R.id.vacinasListView).performItemClick(null, 1, 0)
        val edit = start(VacinasEditActivity::class.java, shadowOf(vacinas).nextStartedActivity)
        edit.findViewById<android.widget.Switch>(R.id.tomouAVacinaSwitch).isChecked = true
        edit.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        idle()
        assertEquals(true, read(FirebaseUtil.getCriancaTableReference("vacina_crianca", crianca)).children.first().field("tomou"))
    }

    @Test
    fun eachToothIsSavedUnderItsOwnRecord() {
        val dentes = start(MarcarDentesActivity::class.java)
        for (dente in listOf(R.id.incisivoCentralInferiorDireito, R.id.incisivoCentralInferiorEsquerdo)) {
            dentes.findViewById<ImageView>(dente).performClick()
            val dialog: Dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.dataApareceuDenteDatePicker).setText("01/10/2025")
            dialog.findViewById<Button>(R.id.addFAB).performClick()
            idle()
            Thread.sleep(2)
        }
        val salvos = read(FirebaseUtil.getCriancaTableReference("dente", crianca)).children.toList()
        assertEquals(2, salvos.size)
        assertNotEquals(salvos[0].field("nome"), salvos[1].field("nome"))
    }
}
