/*
 * Robolectric tests, one per health task, each starting from the screen the app would open:
 * temperature, appointments, doctors, allergies, incidents and medicine leaflets. signIn signs in
 * "u1", wipes the whole "usuarios" node and reports a connected Wi-Fi network, so every test
 * starts from an empty database and online. `open` starts a screen with child "Ana" (id 7), so the
 * child's records land under usuarios/u1/criancas/7. `read` walks a path below usuarios/u1 and
 * returns the raw stored value. `idle` advances the looper clock 200 ms, and `waitFor` polls for
 * slower background work.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.os.Parcelable
import android.provider.CalendarContract
import android.view.View
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.Filterable
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.sync.AppointmentRepository
import app.sync.CriancaRepository
import app.util.AppPrefs
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.BulaRemedioItem
import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.service.AlarmScheduler
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.yalantis.ucrop.UCrop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import server.BulasServer
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Paths
import java.time.Duration

/** One test a health job, each from its screen as the app opens it, against the local database stand-in. */
@RunWith(RobolectricTestRunner::class)
class HealthJobsTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    /**
     * Id 7 is the key under "criancas" that the reads below use, and it also appears in incident
     * photo names.
     */
    private val ana = CriancaParcelable(id = 7L, nome = "Ana", genero = 2, dataNascimento = "2020-01-10")

    @Before
    fun signIn() {
        AppPrefs(ctx)
        AppPrefs.loggedUser = "u1"
        // This wipes every user's data, so assertions such as `values.single()` see only the
        // current test's records.
        FirebaseDatabase.getInstance().reference.child("usuarios").removeValue()
        // An active, connected Wi-Fi network is reported for screens that check connectivity.
        shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        idle()
    }

    private fun waitFor(done: () -> Boolean) {
        // This polls up to 50 times with 100 ms sleeps, about 5 s in all, and returns silently on
        // timeout.
        for (i in 0 until 50) { idle(); if (done()) return; Thread.sleep(100) }
    }

    /**
     * idleFor runs the main looper and advances its clock 200 ms, so delayed posts due in that
     * window also run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /** The value stored under usuarios/u1/<path>, as the app would read it. */
    private fun read(vararg path: String): Any? {
        var ref = FirebaseDatabase.getInstance().reference.child("usuarios").child("u1")
        path.forEach { ref = ref.child(it) }
        var value: Any? = null
        ref.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        idle()
        return value
    }

    /**
     * Extra values may be null, and every intent carries "ana".
     */
    private fun <A : Activity> open(cls: Class<A>, vararg extras: Pair<String, Parcelable?>): A {
        val intent = Intent(ctx, cls).putExtra("crianca_parcelable", ana)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /**
     * Date and time fields are set as plain text, without opening their pickers.
     */
    private fun text(a: Activity, id: Int, value: String) = a.findViewById<TextView>(id).setText(value)

    @Test
    fun temperatureIsSavedAndListed() {
        val add = open(TemperaturaAddActivity::class.java)
        // "385" is masked to "38.5", the string that is stored.
        text(add, R.id.temperaturaEditText, "385")
        text(add, R.id.horaTimePicker, "00:00")
        add.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        val saved = (read("criancas", "7", "temperatura") as Map<*, *>).values.single() as Map<*, *>
        assertEquals("38.5", saved["temperatura"])

        val list = open(TemperaturaActivity::class.java)
        // The list shows two items for the single stored reading.
        assertEquals(2, list.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun temperatureFormRefusesNoReadingAndADoseWithoutMedicine() {
        val add = open(TemperaturaAddActivity::class.java)
        text(add, R.id.horaTimePicker, "00:00")
        add.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        text(add, R.id.temperaturaEditText, "385")
        text(add, R.id.dosagemEditText, "5")
        add.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        idle()
        assertEquals(ctx.getString(R.string.dosagem_sem_remedio), add.findViewById<TextView>(R.id.snackbar_text).text.toString())
        assertNull(read("criancas", "7", "temperatura"))
        assertTrue(!add.isFinishing)
    }

    @Test
    fun temperatureQuickAddFromTheSummary() {
        // The child is stored first so the summary screen has a child to show.
        CriancaRepository.saveChild(ana, false)
        val resumo = open(ResumoActivity::class.java)
        resumo.findViewById<View>(R.id.temperaturaAddImageView).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // A value typed with its point stays "37.5" when stored.
        dialog.findViewById<EditText>(R.id.temperaturaEditText).setText("37.5")
        dialog.findViewById<EditText>(R.id.horaTimePicker).setText("00:00")
        dialog.findViewById<View>(R.id.okButton).performClick()
        assertEquals("37.5", ((read("criancas", "7", "temperatura") as Map<*, *>).values.single() as Map<*, *>)["temperatura"])
    }

    @Test
    fun appointmentIsSavedWithCalendarAndAlarmThenDeleted() {
        val add = open(ConsultasAddActivity::class.java)
        text(add, R.id.dataDatePicker, "10/05/2040")
        text(add, R.id.horaTextView, "14:30")
        text(add, R.id.especialidadeAutoComplete, "Pediatra")
        text(add, R.id.medicoAutoComplete, "Dra. Beatriz")
        text(add, R.id.hospitalAutoComplete, "Hospital Central")
        text(add, R.id.enderecoEditText, "Rua das Flores, 10")
        // This click marks the appointment for the calendar, so saving starts the ACTION_INSERT
        // intent checked below.
        add.findViewById<View>(R.id.marcarAgendaTextView).performClick()
        add.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        val consultas = read("criancas", "7", "consultas") as Map<*, *>
        val consulta = consultas.values.single() as Map<*, *>
        assertEquals("2040-05-10", consulta["data"])
        val evento = shadowOf(add).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, evento.action)
        assertEquals("Rua das Flores, 10", evento.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
        assertNotNull(shadowOf(ctx.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)
        // The typed doctor name becomes a record under "medico".
        assertEquals("Dra. Beatriz", ((read("medico") as Map<*, *>).values.single() as Map<*, *>)["nome"])

        // The stored id and idMedico are copied so the edit screens update this record and know
        // its doctor.
        val saved = ConsultaParcelable((consulta["id"] as Number).toLong(), "2040-05-10", "14:30", "Dra. Beatriz", "Pediatra", "Hospital Central", crianca = ana,
                idMedico = (consulta["idMedico"] as Number).toLong())
        // Dra. Beatriz picked from the suggestions, then another name typed over her: that is a new
        // doctor, and Dra. Beatriz keeps her record.
        val outro = open(ConsultasAddActivity::class.java, ConsultasAddActivity.extraKey to saved)
        // Suggestion 0 is Dra. Beatriz, the only stored doctor.
        outro.findViewById<AutoCompleteTextView>(R.id.medicoAutoComplete).onItemClickListener.onItemClick(null, null, 0, 0)
        text(outro, R.id.medicoAutoComplete, "Dr. Carlos")
        outro.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        val medicos = (read("medico") as Map<*, *>).values.map { it as Map<*, *> }
        assertEquals(setOf("Dra. Beatriz", "Dr. Carlos"), medicos.map { it["nome"] }.toSet())
        val editada = (read("criancas", "7", "consultas") as Map<*, *>).values.single() as Map<*, *>
        // The appointment now points at Dr. Carlos's new id, while Dra. Beatriz's record stays.
        assertEquals(medicos.single { it["nome"] == "Dr. Carlos" }["id"], editada["idMedico"])

        val edit = open(ConsultasAddActivity::class.java, ConsultasAddActivity.extraKey to saved)
        edit.onOptionsItemSelected(RoboMenuItem(R.id.action_del))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.okButton).performClick()
        // The only appointment is deleted, so the whole "consultas" node is gone.
        assertNull(read("criancas", "7", "consultas"))
    }

    @Test
    fun appointmentAlarmPostsItsNotification() {
        CriancaRepository.saveChild(ana, false)
        val consulta = ConsultaParcelable(400001L, "2040-05-10", "14:30", "Dra. Beatriz", "Pediatra", "Hospital Central", crianca = ana)
        AppointmentRepository.saveConsulta(consulta)
        AlarmScheduler.create(ctx).scheduleConsulta(consulta, ana, ctx)
        shadowOf(ctx.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.operation!!.send()
        idle()
        // The notification id is the appointment id 400001, and the title uses the child's name.
        val notification = shadowOf(ctx.getSystemService(NotificationManager::class.java)).getNotification(400001)
        assertEquals("Consulta da Ana", notification.extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun doctorIsSavedAndCalledFromTheList() {
        val add = open(MedicoAddActivity::class.java)
        text(add, R.id.nomeEditText, "Dr. Carlos")
        text(add, R.id.especialidadeAutoComplete, "Pediatra")
        text(add, R.id.telefoneEditText, "11912345678")
        // "11912345678" is stored masked as "(11)91234-5678".
        add.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        assertEquals("(11)91234-5678", ((read("medico") as Map<*, *>).values.single() as Map<*, *>)["telefone"])

        val list = open(MedicoActivity::class.java)
        val listView = list.findViewById<ListView>(R.id.medicosListView)
        listView.adapter.getView(0, null, listView).findViewById<View>(R.id.telefoneImageView).performClick()
        // The call intent uses only the digits.
        assertEquals("tel:11912345678", shadowOf(list).nextStartedActivity.dataString)
    }

    @Test
    fun allergyIsSavedAndListed() {
        val add = open(AlergiaAddActivity::class.java)
        text(add, R.id.substanciaEditText, "Leite")
        text(add, R.id.sintomasEditText, "Manchas")
        // Saved through the form with both substance and symptoms.
        add.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        // An allergy stored without symptoms is listed too.
        FirebaseUtil.getCriancaTableReference("alergias", ana).child("2").setValue(mapOf("id" to 2L, "substancia" to "Ovo"))
        val list = open(AlergiaActivity::class.java)
        // The form record plus the one written directly make two rows.
        assertEquals(2, list.findViewById<ListView>(R.id.alergiasListView).adapter.count)
    }

    @Test
    fun incidentWithPhotoIsSavedAndAsksForTheFever() {
        val add = open(IntercorrenciasAddActivity::class.java)
        val temp = File(ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp_image.png")
        FileOutputStream(temp).use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // onActivityResult is invoked through ReflectionHelpers with UCrop's crop request code,
        // RESULT_OK and no data.
        ReflectionHelpers.callInstanceMethod<Unit>(add, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, UCrop.REQUEST_CROP),
                ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent::class.java, null))
        idle()
        // The cropped photo adds one view to the photo strip.
        assertEquals(1, add.findViewById<LinearLayout>(R.id.listaFotosView).childCount)
        text(add, R.id.descricaoEditText, "Caiu do sofá")
        add.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        // The save finishes in the background, so the test polls until the node exists.
        waitFor { read("criancas", "7", "intercorrencias") != null }
        val saved = (read("criancas", "7", "intercorrencias") as Map<*, *>).values.single() as Map<*, *>
        // The stored photo name starts with "0_intercorrencia_7", which includes the child's id.
        assertTrue((saved["foto1"] as String).startsWith("0_intercorrencia_7"))

        val febre: Dialog = ShadowDialog.getLatestDialog()
        febre.findViewById<EditText>(R.id.temperaturaEditText).setText("380")
        febre.findViewById<EditText>(R.id.horaTimePicker).setText("00:00")
        febre.findViewById<Button>(R.id.okButton).performClick()
        assertEquals("38.0", ((read("criancas", "7", "temperatura") as Map<*, *>).values.single() as Map<*, *>)["temperatura"])
    }

    @Test
    fun leafletIsReadFromTheSite() {
        // The leaflet server reads its data from a file path relative to the working directory,
        // and port 0 takes any free port.
        val server = BulasServer.start(0, Paths.get("stubs/server/bulas.tsv"))
        System.setProperty("meubebe.bulas.url", "http://127.0.0.1:" + server.address.port + "/")
        // The finally block clears the URL property and stops the server even when an assertion
        // fails.
        try {
            val bulas = open(BulasActivity::class.java)
            val nome = bulas.findViewById<AutoCompleteTextView>(R.id.nomeRemedioAutoComplete)
            // Filtering runs in the background, so the test waits until suggestions appear.
            nome.adapter.let { (it as Filterable).filter.filter("Amox"); waitFor { it.count > 0 } }
            // Selecting suggestion 0 passes a fresh ListView as the parent.
            nome.onItemClickListener.onItemClick(ListView(ctx), nome, 0, 0L)
            val descricao = bulas.findViewById<TextView>(R.id.descricaoTextView)
            waitFor { descricao.text.isNotEmpty() }
            assertEquals("Amoxicilina", nome.text.toString())
            assertTrue(descricao.text.contains("Antibiótico"))
            // The description must not contain the phrase "não substituem".
            assertTrue(!descricao.text.contains("não substituem"))

            // The test waits until the first suggestion is Simeticona, not just any result.
            nome.adapter.let { (it as Filterable).filter.filter("Sime"); waitFor { (it.getItem(0) as BulaRemedioItem).nome == "Simeticona" } }
            nome.onItemClickListener.onItemClick(ListView(ctx), nome, 0, 0L)
            // The test waits for the previous description to be replaced before checking the
            // unavailable message.
            waitFor { !descricao.text.contains("Antibiótico") }
            assertEquals(ctx.getString(R.string.bulas_consulta_indisponivel), descricao.text.toString())
        } finally {
            System.clearProperty("meubebe.bulas.url")
            server.stop(0)
        }
    }
}
