/*
 * Robolectric tests that run the app's child-sharing flow, push messages and photo upload queue
 * against the Firebase Auth, Database and Storage clients. The setup creates two accounts and one
 * child record under the owner. Each test then signs in as owner or invitee, starts activities or
 * services and checks views, toasts, notifications, scheduled jobs and the database nodes.
 * Firebase callbacks run on the main looper, so every helper calls idle() after a Firebase call
 * before anything is read back. The signed-in user is shared state kept in both FirebaseAuth and
 * AppPrefs, and signIn sets the two together.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import app.util.AppPrefs
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.service.FilaUploaderJobService
import br.com.zenlafen.meubebe.ui.service.cloud.MeuBebeNotificacoesMessagingService
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowJobService
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Sharing a child between two accounts, push messages and the upload queue. */
@RunWith(RobolectricTestRunner::class)
class SharingJobsTest {
    /**
     * A getter rather than a stored value, so each access returns the application of the test now
     * running.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Owner and invitee uids, assigned by twoAccounts before every test.
     */
    private lateinit var dona: String
    private lateinit var avo: String
    /**
     * The child handed to screens as a parcel: same id 1000, name and birth date as the record
     * twoAccounts writes under the owner.
     */
    private val ana = CriancaParcelable(id = 1000L, nome = "Ana", dataNascimento = "2023-05-10", timestamp = "1", genero = 2)
    /**
     * Key of a share: owner uid, invitee uid and child id joined by underscores, e.g.
     * "u1_u2_1000". It is a getter, so it reads the lateinit uids on each use and throws if read
     * before twoAccounts ran.
     */
    private val chave get() = "${dona}_${avo}_1000"

    /**
     * The invitee is created first and the owner last, so the owner stays signed in. The token and
     * upload tests rely on that, since they expect data under usuarios/$dona and user/$dona
     * without signing in.
     */
    @Before
    fun twoAccounts() {
        // FirebaseApp keeps the first test's application (and so its files dir, where the stand-ins keep their data)
        FirebaseApp.getInstance().delete()
        FirebaseApp.initializeApp(context)
        avo = account("avo@exemplo.com", "Vó Lia")
        dona = account("mae@exemplo.com", "Carla")
        // The child exists only under the owner's node. The invitee gets no copy, which is why the
        // invitee's list is empty once sharing stops.
        db("usuarios/$dona/criancas/1000").setValue(mapOf("id" to 1000L, "nome" to "Ana", "dataNascimento" to "2023-05-10",
            "genero" to 2, "sangue" to 1, "timestamp" to "1"))
        idle()
    }

    /**
     * Runs every task queued on the paused main looper, which is where Task completions and
     * database listeners run here.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun db(path: String) = FirebaseDatabase.getInstance().getReference(path)

    /**
     * Creates a Firebase user with a fixed password, writes its profile node, signs it in and
     * returns its uid.
     */
    private fun account(email: String, nome: String): String {
        val result = FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "segredo123")
        idle()
        // getResult throws if the creation task failed, so the setup stops here instead of failing
        // later on a missing uid.
        val uid = result.result!!.user!!.uid
        db("usuarios/$uid").setValue(mapOf("id" to uid, "nome" to nome, "email" to email, "cidade" to "Recife",
            "estado" to "PE", "uploadCompleto" to true))
        signIn(email, uid, nome)
        return uid
    }

    /**
     * The tests switch users only through this method, so the Firebase session and AppPrefs always
     * name the same user. The name defaults to empty where a test does not check it.
     */
    private fun signIn(email: String, uid: String, nome: String = "") {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "segredo123")
        idle()
        AppPrefs.loggedUser = uid
        AppPrefs.usuarioNome = nome
    }

    /**
     * Reads a node once and returns its raw value. Both an absent node and a cancelled read give
     * null. Strings stay strings, so a status reads back as "0", not 0.
     */
    private fun read(path: String): Any? {
        var value: Any? = null
        db(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        idle()
        return value
    }

    /** The two nodes that the owner's "compartilhar" writes. */
    private fun invite(status: String) {
        // The status is stored as a string. In these tests "0" is a pending invite (shown as
        // "Convite Pendente"), "1" accepted and "2" refused. dePara joins only the two uids,
        // without the child id.
        db("compartilhamento/$chave").setValue(mapOf("crianca" to "1000", "nomeCrianca" to "Ana", "generoCrianca" to 2,
            "dePara" to "${dona}_$avo", "idUsuarioDe" to dona, "emailDe" to "mae@exemplo.com", "nomeDe" to "Carla",
            "idUsuarioPara" to avo, "nomePara" to "Vó Lia", "emailPara" to "avo@exemplo.com", "statusConvite" to status))
        db("usuarios/$avo/notificacao_compartilhamento/$chave").setValue(mapOf("statusConvite" to status, "idUsuarioDe" to dona))
        idle()
    }

    /**
     * setup() takes the activity through create, start and resume. setClass changes the given
     * intent in place, so an intent captured from another activity keeps its extras and only gets
     * its target set.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent()): T {
        val activity = Robolectric.buildActivity(cls, intent.setClass(context, cls)).setup().get()
        idle()
        return activity
    }

    private fun search(add: CompartilhamentoCriancaAddActivity, email: String) {
        add.findViewById<AutoCompleteTextView>(R.id.emailAutoComplete).setText(email)
        add.findViewById<View>(R.id.buscarButton).performClick()
        idle()
    }

    /**
     * Builds each row straight from the adapter with no convertView, so no layout pass is needed.
     * An empty adapter gives an empty list.
     */
    private fun rows(list: ListView): List<View> = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }

    @Test
    fun ownerInvitesByEmail_refusingUnknownAndOwnEmail() {
        signIn("mae@exemplo.com", dona, "Carla")
        val shares = start(CompartilhamentoCriancaActivity::class.java, Intent().putExtra("crianca_parcelable", ana))
        // Robolectric records the started intent instead of launching it, so the next line starts
        // the add screen by hand from that intent.
        shares.findViewById<View>(R.id.addFAB).performClick()
        val add = start(CompartilhamentoCriancaAddActivity::class.java, shadowOf(shares).nextStartedActivity)
        val card = add.findViewById<View>(R.id.dadosUsuarioCardView)
        val nenhum = add.findViewById<View>(R.id.nenhumUsuarioEncontradoTextView)

        // Offline, the search only says so.
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        val online = context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // A null active network makes the device look offline. The saved info is restored
        // afterwards so that the later searches go online.
        connectivity.setActiveNetworkInfo(null)
        search(add, "avo@exemplo.com")
        // The offline message appears in a Snackbar, whose text view carries the snackbar_text id.
        assertEquals(add.getString(R.string.usuario_offline), add.findViewById<TextView>(R.id.snackbar_text).text.toString())
        assertEquals(View.GONE, card.visibility)
        connectivity.setActiveNetworkInfo(online)

        search(add, "ninguem@exemplo.com")
        assertEquals(View.VISIBLE, nenhum.visibility)
        // The owner's own address is handled like an unknown one: no user card, and the not-found
        // text is shown.
        search(add, "mae@exemplo.com")
        assertEquals(View.GONE, card.visibility)
        assertEquals(View.VISIBLE, nenhum.visibility)

        // An e-mail changed after the search is searched again, not shared with the user found.
        search(add, " avo@exemplo.com ")
        add.findViewById<AutoCompleteTextView>(R.id.emailAutoComplete).setText("ninguem@exemplo.com")
        add.findViewById<View>(R.id.compartilharButton).performClick()
        idle()
        assertNull(read("compartilhamento/$chave"))
        assertEquals(View.VISIBLE, nenhum.visibility)

        // The padded address still finds the invitee, so the search trims what was typed.
        search(add, " avo@exemplo.com ")
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("Vó Lia", add.findViewById<TextView>(R.id.nomeTextView).text.toString())
        add.findViewById<View>(R.id.compartilharButton).performClick()
        idle()
        assertEquals("0", read("compartilhamento/$chave/statusConvite"))
        assertEquals("Ana", read("compartilhamento/$chave/nomeCrianca"))
        assertEquals(dona, read("usuarios/$avo/notificacao_compartilhamento/$chave/idUsuarioDe"))

        // A new list screen for the same child shows the invitee's row with the pending status.
        val lista = start(CompartilhamentoCriancaActivity::class.java, Intent().putExtra("crianca_parcelable", ana))
        val row = rows(lista.findViewById(R.id.papinhasListView)).single()
        assertEquals("Vó Lia", row.findViewById<TextView>(R.id.nomeTextView).text.toString())
        assertEquals("Convite Pendente", row.findViewById<TextView>(R.id.statusConviteTextView).text.toString())
    }

    @Test
    fun inviteeGetsTheInviteNotificationAtStart() {
        invite("0")
        signIn("avo@exemplo.com", avo)
        // The flag must be false before the splash starts. With it set, the splash posts the
        // invite notification checked below.
        AppPrefs.setPrimeiroAcessoFirebase(false)
        start(SplashScreenActivity::class.java)
        val nm = context.getSystemService(NotificationManager::class.java)
        // Looks the notification up by tag "MeuBebeMessage" and id 0.
        val notification = shadowOf(nm).getNotification("MeuBebeMessage", 0)
        assertEquals("Novo Compartilhamento", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        // getNotificationChannel returns null for a channel that was never created, so this line
        // also fails if the channel is missing.
        assertEquals(notification.channelId, nm.getNotificationChannel("meu_bebe_channel").id)
        assertEquals(CompartilhamentoConviteActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    /**
     * Opens the invite list as the invitee and returns that activity with the accept switch of the
     * first row. The row is not attached to the list, but checking its switch still runs the
     * listener set on it, as the toasts in the callers show.
     */
    private fun conviteSwitch(): Pair<CompartilhamentoConviteActivity, Switch> {
        signIn("avo@exemplo.com", avo)
        val convites = start(CompartilhamentoConviteActivity::class.java)
        val list = convites.findViewById<ListView>(R.id.papinhasListView)
        val row = list.adapter.getView(0, null, list)
        assertEquals("Carla deseja compartilhar com você os dados da Ana", row.findViewById<TextView>(R.id.lbl_mensagem).text.toString())
        return convites to row.findViewById(R.id.swt_aceitar_convite)
    }

    @Test
    fun acceptingOpensTheSharedChildReadOnly() {
        invite("0")
        val (convites, aceitar) = conviteSwitch()
        aceitar.isChecked = true
        idle()
        assertEquals("Convite aceito!", ShadowToast.getTextOfLatestToast())
        assertEquals("1", read("compartilhamento/$chave/statusConvite"))
        assertEquals("1", read("usuarios/$avo/notificacao_compartilhamento/$chave/statusConvite"))
        val resumo = shadowOf(convites).nextStartedActivity
        assertEquals(ResumoActivity::class.java.name, resumo.component!!.className)
        // The child handed to the summary is marked shared and names the owner as its user. The
        // allergy screen then hides its add button for it.
        val compartilhada = resumo.getParcelableExtra<CriancaParcelable>("crianca_parcelable")!!
        assertEquals(true, compartilhada.isCompartilhado)
        assertEquals(dona, compartilhada.usuarioCrianca)

        val alergias = start(AlergiaActivity::class.java, Intent().putExtra("crianca_parcelable", compartilhada))
        assertEquals(View.GONE, alergias.findViewById<View>(R.id.addFAB).visibility)
    }

    @Test
    fun rejectingMarksTheInviteRefused() {
        // The invite starts accepted, so the switch starts checked and unchecking it is a refusal.
        invite("1")
        val (_, aceitar) = conviteSwitch()
        assertTrue(aceitar.isChecked)
        aceitar.isChecked = false
        idle()
        assertEquals("Convite recusado!", ShadowToast.getTextOfLatestToast())
        assertEquals("2", read("compartilhamento/$chave/statusConvite"))
        assertEquals("2", read("usuarios/$avo/notificacao_compartilhamento/$chave/statusConvite"))
    }

    private fun criancasDaAvo(): List<String> {
        signIn("avo@exemplo.com", avo)
        val controller = Robolectric.buildActivity(CriancasListActivity::class.java).setup()
        idle()
        // Each resume loads the lists again; a child is still listed once.
        controller.pause().resume()
        idle()
        val list = controller.get().findViewById<ListView>(R.id.criancasListView)
        // The shared-child marker of each row, "Criança compartilhada" for a shared child. The
        // list is empty when the invitee has no children.
        return rows(list).map { it.findViewById<TextView>(R.id.compartilhado_textview).text.toString() }
    }

    @Test
    fun ownerStopsSharing_andTheChildLeavesTheInviteeList() {
        invite("1")
        assertEquals(listOf("Criança compartilhada"), criancasDaAvo())

        signIn("mae@exemplo.com", dona, "Carla")
        val shares = start(CompartilhamentoCriancaActivity::class.java, Intent().putExtra("crianca_parcelable", ana))
        val list = shares.findViewById<ListView>(R.id.papinhasListView)
        // Clicking the first row opens the review screen for that share. The intent is captured
        // like the add screen's.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        val revisar = start(RevisarCompartilhamentoActivity::class.java, shadowOf(shares).nextStartedActivity)
        assertEquals("Compartilhado com Vó Lia", revisar.findViewById<TextView>(R.id.compartilhadoComTextView).text.toString())
        revisar.findViewById<View>(R.id.naoQueroMaisCompartilharButton).performClick()
        // Confirms in the dialog last shown. Both share nodes are deleted only after this OK.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.okButton).performClick()
        idle()
        assertEquals("Descompartilhado com sucesso!", ShadowToast.getTextOfLatestToast())
        assertNull(read("compartilhamento/$chave"))
        assertNull(read("usuarios/$avo/notificacao_compartilhamento/$chave"))

        assertTrue(criancasDaAvo().isEmpty())
    }

    @Test
    fun pushMessage_isShown_andTheOpenHistoryReloads() {
        // Started before the two entries are written, so it can list them only by following
        // database changes while open.
        val historico = start(ListaPushNotificationActivity::class.java)
        db("notificacao_push/1").setValue(mapOf("data" to "2024-03-01", "hora" to "10:00", "titulo" to "Antiga", "texto" to "a"))
        db("notificacao_push/2").setValue(mapOf("data" to "2024-03-02", "hora" to "09:00", "titulo" to "Vacinas", "texto" to "b"))
        idle()

        val service = Robolectric.buildService(MeuBebeNotificacoesMessagingService::class.java).create().get()
        // The message has only data keys "title" and "body" and no notification payload. The
        // service builds the notification from them.
        service.onMessageReceived(RemoteMessage.Builder("app").addData("title", "Vacinas").addData("body", "Campanha").build())
        idle()
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(0)
        assertEquals("Vacinas", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Campanha", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals(notification.channelId, context.getSystemService(NotificationManager::class.java).getNotificationChannel("meu_bebe_channel").id)

        val titulos = rows(historico.findViewById(R.id.notPushListView))
            .map { it.findViewById<TextView>(R.id.lbl_titulo_notificacao_push).text.toString() }
        // The entry written later, which also has the later date, comes first.
        assertEquals(listOf("Vacinas", "Antiga"), titulos)
    }

    @Test
    fun newToken_isStoredOnTheUser() {
        val service = Robolectric.buildService(MeuBebeNotificacoesMessagingService::class.java).create().get()
        // The token is stored under the signed-in user, the owner set up last.
        service.onNewToken("token-novo")
        idle()
        assertEquals("token-novo", read("usuarios/$dona/token"))
    }

    @Test
    fun uploadQueue_uploadsOnNetworkChange() {
        // An 8×8 JPEG whose name is the queued entry plus ".jpg". The queue holds names without
        // the extension.
        val pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        File(pictures, "0_intercorrencia_1000.jpg").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        AppPrefs(context).addToUploadQueue("0_intercorrencia_1000")

        val scheduler = shadowOf(context.getSystemService(JobScheduler::class.java))
        // Robolectric's default active network is a mobile connection, so no job 0 is pending yet.
        // The Wi-Fi network set next does schedule it.
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
        assertNull("mobile data only syncs when sync_wifi is off", scheduler.getPendingJob(0))
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
        val job = scheduler.getPendingJob(0)!!
        assertEquals(FilaUploaderJobService::class.java.name, job.service.className)

        val service = Robolectric.buildService(FilaUploaderJobService::class.java).create().get()
        // JobParameters has no public constructor. The test takes the constructor with the most
        // parameters, makes it accessible and fills it through defaultOf.
        val ctor = JobParameters::class.java.declaredConstructors.maxByOrNull { it.parameterCount }!!.apply { isAccessible = true }
        val params = ctor.newInstance(*ctor.parameterTypes.map { defaultOf(it) }.toTypedArray()) as JobParameters
        // true means the upload goes on in the background. The loop below polls up to 100 times,
        // 20 ms apart (about 2 s), idling the looper each time until the queue is empty.
        assertTrue(service.onStartJob(params))
        for (i in 1..100) { if (AppPrefs(context).uploadQueue.isEmpty()) break; Thread.sleep(20); idle() }
        assertTrue(AppPrefs(context).uploadQueue.isEmpty())
        assertTrue("the job ends once the queue is handed on", Shadow.extract<ShadowJobService>(service).getIsJobFinished())
        assertFalse("a run with empty queues ends at once", service.onStartJob(params))
        // Reads the default preferences file from disk, so the check covers what was written out
        // and not only the in-memory values.
        val storedPrefs = File(context.dataDir, "shared_prefs/${context.packageName}_preferences.xml").readText()
        assertFalse("the emptied queue is written", storedPrefs.contains("0_intercorrencia_1000"))
        // Fetches the uploaded file with a limit of 1 shl 20 = 1,048,576 bytes. The 8×8 image is
        // far under it.
        val stored = FirebaseStorage.getInstance().reference.child("user/$dona/0_intercorrencia_1000.jpg").getBytes(1L shl 20)
        idle()
        assertTrue(stored.isSuccessful)
        assertTrue(shadowOf(context as Application).broadcastIntents.any { it.action == "FILA_UPLOADED_ACTION" })
    }

    /**
     * Reflection cannot pass null for a primitive parameter, so int, long and boolean get 0, 0L
     * and false. Every other type gets null.
     */
    private fun defaultOf(type: Class<*>): Any? = when (type) {
        Int::class.javaPrimitiveType -> 0
        Long::class.javaPrimitiveType -> 0L
        Boolean::class.javaPrimitiveType -> false
        else -> null
    }
}
