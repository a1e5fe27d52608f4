/*
 * Robolectric tests that drive the child screens end to end: creating, editing and deleting a
 * child, the summary and its cards, documents, the children list, and uploading a child kept in
 * the local content provider. Each test signs in a new account in signIn, which also stores its
 * uid in AppPrefs.loggedUser, before anything else runs. Each test then seeds data through
 * FirebaseUtil or the resolver, or fills a form. It drives the screen with clicks, menu items and
 * dialog buttons, and reads the result back through CriancaRepository, a single-value listener or
 * the next started intent. Most results arrive through callbacks posted to the main looper, so
 * each asynchronous step is followed by idle(); without it, captured values stay null and the `!!`
 * reads throw.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.sync.CriancaRepository
import app.sync.GerenciadorRepository
import app.sync.MeuBebeUris
import app.util.AppPrefs
import app.util.DataLoader
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Children, summary and documents and the first-login migration from the local store. */
@RunWith(RobolectricTestRunner::class)
class ChildrenJobsTest {
    /**
     * Set in signIn for every test; the migration test passes it to the upload so the local child
     * goes under this account.
     */
    private lateinit var uid: String

    @Before
    fun signIn() {
        // A new account each test: the local database outlives the test's app.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("mae${System.nanoTime()}@exemplo.com", "segredo123")
        // Sign-up completes through a callback on the main looper, so currentUser is read only
        // after draining it; otherwise `!!` throws.
        idle()
        uid = FirebaseAuth.getInstance().currentUser!!.uid
        // App code reads the signed-in user from AppPrefs, so this must match the auth account for
        // the children paths to line up.
        AppPrefs.loggedUser = uid
    }

    /**
     * Runs every task already queued on the main looper, which is where database and auth
     * callbacks are delivered in these tests.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The caller's intent keeps its extras and only gets its target class set; setup() takes the
     * activity through create, start and resume, and the idle lets loads started there finish
     * before any assertion.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent()): T {
        val activity = Robolectric.buildActivity(cls, intent.setClass(ApplicationProvider.getApplicationContext(), cls)).setup().get()
        idle()
        return activity
    }

    /** usuarios/<uid>/criancas as read by the app. */
    private fun criancas(): List<CriancaParcelable> {
        // Holds whatever observeChildren last delivered during the idle; if no callback arrives,
        // the `!!` on return fails the test.
        var lista: List<CriancaParcelable>? = null
        CriancaRepository.observeChildren { lista = it }
        idle()
        return lista!!
    }

    /**
     * The stored map and the returned parcelable carry the same fields, so a screen given the
     * parcelable as an extra agrees with what the database holds.
     */
    private fun saveChild(nome: String, id: Long): CriancaParcelable {
        val crianca = CriancaParcelable(id = id, nome = nome, genero = 1, sangue = 1, dataNascimento = "2023-05-10", timestamp = "1")
        FirebaseUtil.getCriancaReference(crianca).setValue(mapOf("id" to id, "nome" to nome, "dataNascimento" to "2023-05-10",
            "genero" to 1, "sangue" to 1, "timestamp" to "1"))
        idle()
        return crianca
    }

    /**
     * The birth date goes into an EditText as dd/MM/yyyy text, and the form is expected to store
     * it as ISO: "10/05/2023" becomes "2023-05-10".
     */
    private fun fillForm(activity: CriancaAddActivity, nome: String, nascimento: String) {
        activity.findViewById<EditText>(R.id.nomeEditText).setText(nome)
        activity.findViewById<EditText>(R.id.aniversarioDatePicker).setText(nascimento)
        activity.findViewById<RadioButton>(R.id.meninaRadioButton).isChecked = true
    }

    /**
     * Throws if no dialog has been shown; the OK button is looked up by id inside the dialog's own
     * layout.
     */
    private fun clickDialogOk() {
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.okButton).performClick()
        idle()
    }

    /**
     * Two refusals come first: a name of spaces and a birth year of 2999. Each must leave the form
     * without showing the confirmation dialog, so assertNull holds only while no dialog has yet
     * appeared in this test.
     */
    @Test
    fun addChild_refusesEmptyNameAndFutureDate_thenSavesAndOpensSummary() {
        val activity = start(CriancaAddActivity::class.java)
        fillForm(activity, "  ", "10/05/2023")
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        assertNull(ShadowDialog.getLatestDialog())
        fillForm(activity, "Ana", "10/05/2999")
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        assertNull(ShadowDialog.getLatestDialog())

        fillForm(activity, "Ana", "10/05/2023")
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        // The valid save only asks for confirmation; the child is written and the summary started
        // after OK is pressed.
        clickDialogOk()
        val salvas = criancas()
        assertEquals(listOf("Ana"), salvas.map { it.nome })
        assertEquals("2023-05-10", salvas[0].dataNascimento)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ResumoActivity::class.java.name, next.component!!.className)
        assertEquals("Ana", next.getParcelableExtra<CriancaParcelable>("crianca_parcelable")!!.nome)
    }

    /**
     * The edit button's intent is fed straight into start(), so whatever extras the summary put on
     * it reach the form. Saving here needs no dialog.
     */
    @Test
    fun summaryEditButton_opensFormInEditMode_andSavingKeepsOneChild() {
        val crianca = saveChild("Ana", 1000L)
        AppPrefs.setTotalChildren(1)
        val resumo = start(ResumoActivity::class.java, Intent().putExtra("crianca_parcelable", crianca))
        resumo.findViewById<View>(R.id.editCriancaButton).performClick()
        val edit = shadowOf(resumo).nextStartedActivity
        val form = start(CriancaAddActivity::class.java, edit)
        assertEquals("Ana", form.findViewById<EditText>(R.id.nomeEditText).text.toString())
        form.findViewById<EditText>(R.id.nomeEditText).setText("Ana Clara")
        form.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        idle()
        // A single entry with the new name shows the save replaced child 1000 rather than adding a
        // second one.
        assertEquals(listOf("Ana Clara"), criancas().map { it.nome })
    }

    @Test
    fun deleteChild_removesItAndReturnsToTheAddScreen() {
        val crianca = saveChild("Ana", 1000L)
        AppPrefs.setTotalChildren(1)
        // Deleting needs to be online: mobile data counts once "sync only on Wi-Fi" is off.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putBoolean("sync_wifi", false).commit()
        // With "crianca_editando" set, the form acts on the given child, which is what the delete
        // menu item needs.
        val form = start(CriancaAddActivity::class.java, Intent().putExtra("crianca_parcelable", crianca)
            .putExtra("crianca_editando", true))
        form.onOptionsItemSelected(RoboMenuItem(R.id.action_del))
        clickDialogOk()
        assertTrue(criancas().isEmpty())
        // The count set to 1 above must drop to 0 once the child is gone.
        assertEquals(0, AppPrefs.getTotalChildren())
        assertEquals(CriancaAddActivity::class.java.name, shadowOf(form).nextStartedActivity.component!!.className)
    }

    @Test
    fun summary_showsTheChildAndEachCardOpensItsScreen() {
        val crianca = saveChild("Ana", 1000L)
        // One weight record (id 5, 7.5) under the child's "pesos" table gives the summary a latest
        // weight to show.
        FirebaseUtil.setCriancaValue(5L, mapOf("id" to 5L, "peso" to 7.5, "data" to "2023-08-01"), "pesos", crianca)
        idle()
        val resumo = start(ResumoActivity::class.java, Intent().putExtra("crianca_parcelable", crianca))
        assertEquals("Ana", resumo.findViewById<TextView>(R.id.nomeTextView).text.toString())
        // Only checks for the digit 7, which any rendering of 7.5 contains, whatever its decimal
        // separator.
        assertTrue(resumo.findViewById<TextView>(R.id.pesoTextView).text.contains("7"))
        val cards = mapOf(R.id.containerDocumentos to DocumentosAddActivity::class.java, R.id.containerPeso to PesoActivity::class.java,
            R.id.containerConsultas to ConsultasActivity::class.java, R.id.containerVacinas to VacinasActivity::class.java,
            R.id.containerAlergias to AlergiaActivity::class.java, R.id.containerRemedios to RemediosActivity::class.java,
            R.id.containerFralda to FraldaActivity::class.java, R.id.containerCircunferencia to CircunferenciaActivity::class.java,
            R.id.containerDente to MarcarDentesActivity::class.java, R.id.containerRelatorio to RelatoriosActivity::class.java,
            R.id.compartilharDadosButton to CompartilhamentoCriancaActivity::class.java,
            R.id.gerenciadorButton to ResumoGerenciarActivity::class.java)
        // mapOf keeps insertion order, and each nextStartedActivity call consumes one started
        // intent, so every click is matched with the intent it started.
        for ((id, cls) in cards) {
            resumo.findViewById<View>(id).performClick()
            assertEquals(cls.name, shadowOf(resumo).nextStartedActivity.component!!.className)
        }
        // The card button shows the child's card, ready to be shared as an image.
        resumo.findViewById<View>(R.id.cartaoCriancaButton).performClick()
        idle()
        // The card opens as a dialog; `!!` fails if none was shown.
        val card = ShadowDialog.getLatestDialog()!!
        assertTrue(card.findViewById<TextView>(R.id.nomeEditText).text.contains("Ana"))
    }

    /**
     * Turns the weight card off, then checks it two ways: in the stored settings, where height
     * stays on, and in the summary, where the weight container becomes GONE while height stays
     * VISIBLE.
     */
    @Test
    fun cardSettings_areSavedAndHideTheCard() {
        val crianca = saveChild("Ana", 1000L)
        val gerenciar = start(ResumoGerenciarActivity::class.java, Intent().putExtra("crianca_parcelable", crianca))
        gerenciar.findViewById<Switch>(R.id.pesoSwitch).isChecked = false
        gerenciar.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        // Read straight after the save with no idle, so the settings must already be stored when
        // the menu handler returns.
        val gerenciador = GerenciadorRepository.getGerenciadorByCrianca(crianca, gerenciar)
        assertFalse(gerenciador.peso)
        assertTrue(gerenciador.altura)
        val resumo = start(ResumoActivity::class.java, Intent().putExtra("crianca_parcelable", crianca))
        assertEquals(View.GONE, resumo.findViewById<View>(R.id.containerPeso).visibility)
        assertEquals(View.VISIBLE, resumo.findViewById<View>(R.id.containerAltura).visibility)
    }

    /**
     * The first number must be rejected with an error on the field and the second saved. The
     * switch turned on is stored as mostrarCpf alongside the number.
     */
    @Test
    fun documents_refuseAnInvalidCpfAndSaveAValidOne() {
        val crianca = saveChild("Ana", 1000L)
        val docs = start(DocumentosAddActivity::class.java, Intent().putExtra("crianca_parcelable", crianca))
        val cpf = docs.findViewById<EditText>(R.id.cpfEditText)
        cpf.setText("111.111.111-12")
        docs.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        idle()
        // Only checks that some error is set, not its text.
        assertNotNull(cpf.error)
        cpf.setText("")
        cpf.setText("529.982.247-25")
        docs.findViewById<Switch>(R.id.cpfSwitch).isChecked = true
        docs.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        idle()
        var saved: DataSnapshot? = null
        // Reads the whole child node once, so both the cpf field and the show flag can be checked
        // from one snapshot.
        FirebaseUtil.getCriancaReference(crianca).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { saved = snapshot }
            override fun onCancelled(error: DatabaseError) {}
        })
        idle()
        val salvo = saved!!.value as Map<*, *>
        // In this overload, the first argument is the failure message, so a mismatch reports what
        // the field held.
        assertEquals(cpf.text.toString(), "529.982.247-25", salvo["cpf"])
        assertEquals(true, salvo["mostrarCpf"])

        // The summary, still holding the child as it was, shows the number just saved at once.
        val resumo = start(ResumoActivity::class.java, Intent().putExtra("crianca_parcelable", crianca))
        // The summary prefixes the number with "CPF: " and shows the row only because the show
        // flag is true.
        assertEquals("CPF: 529.982.247-25", resumo.findViewById<TextView>(R.id.cpfTextView).text.toString())
        assertEquals(View.VISIBLE, resumo.findViewById<View>(R.id.cpfTextView).visibility)
    }

    /**
     * Bia is saved second with the larger id, and the test expects her at position 1, with her
     * parcelable passed on to the summary.
     */
    @Test
    fun childrenList_showsEveryChildAndOpensTheTappedOne() {
        saveChild("Ana", 1000L)
        saveChild("Bia", 2000L)
        val lista = start(CriancasListActivity::class.java)
        val listView = lista.findViewById<ListView>(R.id.criancasListView)
        assertEquals(2, listView.adapter.count)
        shadowOf(listView).performItemClick(1)
        val next = shadowOf(lista).nextStartedActivity
        assertEquals(ResumoActivity::class.java.name, next.component!!.className)
        assertEquals("Bia", next.getParcelableExtra<CriancaParcelable>("crianca_parcelable")!!.nome)
    }

    /**
     * Fills the local content provider with a child, one weight, one recipe and three vaccine
     * records. It then runs the upload and checks that all of them appear under the signed-in
     * account.
     */
    @Test
    fun migration_uploadsTheLocalChildAndItsRecords() {
        val resolver = ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver
        val child = ContentValues().apply {
            put("nome", "Caio"); put("data_nascimento", "2020-01-02"); put("data_nascimento_prevista", "")
            put("genero", 1); put("sangue", 2); put("foto_timestamp", "77")
        }
        // The provider returns the new row's URI, and its last path segment is the local id that
        // links the child's records below.
        val id = resolver.insert(MeuBebeUris.criancaUri, child)!!.lastPathSegment!!.toLong()
        resolver.insert(MeuBebeUris.pesoUri, ContentValues().apply {
            put("id_crianca", id); put("peso", 9.5f); put("data", "2021-01-02"); put("comentarios", "")
        })
        resolver.insert(MeuBebeUris.papinhaUri, ContentValues().apply {
            put("id_crianca", id); put("titulo", "Papinha de pera"); put("bebida", "suco")
        })
        // Vaccines 7 and 8 are taken, and their records' own ids are 1 and 2; 9 is not taken yet. Of
        // the vaccines due at birth, 1 and 9 are late.
        for ((vacina, tomou) in listOf(7 to 1, 8 to 1, 9 to 0)) {
            resolver.insert(MeuBebeUris.vacinaUri, ContentValues().apply {
                // Catalogue rows all have meses 0 and tomou_vacina 0; whether a vaccine was taken
                // comes from the child's own record just below.
                put("_id", vacina); put("meses", 0); put("tomou_vacina", 0)
                for (texto in listOf("nome", "data_tomou_vacina", "comentarios", "doenca", "dose", "o_que_e", "administracao", "efeitos_adversos_possiveis")) put(texto, "")
            })
            resolver.insert(MeuBebeUris.vacinaCriancaUri, ContentValues().apply {
                put("id_crianca", id); put("data", "2020-01-03"); put("tomou", tomou); put("id_vacina", vacina); put("comentarios", "")
            })
        }
        // The remote catalogue also lists vaccine 1, for which the child has no record at all;
        // this gives the late-vaccine check its second case.
        for (vacina in listOf(1L, 7L, 8L, 9L)) FirebaseUtil.getVacinaRootReference().child("$vacina").setValue(mapOf("id" to vacina, "meses" to 0))
        val activity = start(Activity::class.java)
        var ok: Boolean? = null
        FirebaseUtil.uploadPendingImagens(activity, uid, { ok = it })
        // The upload runs as a chain of callbacks, each queuing the next step, so the looper is
        // drained 21 times rather than once.
        for (i in 0..20) idle()
        assertEquals(true, ok)
        val migrated = criancas()
        assertEquals(listOf("Caio"), migrated.map { it.nome })
        var pesos = 0L
        var bebida: Any? = null
        FirebaseUtil.getCriancaTableReference("pesos", migrated[0]).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { pesos = snapshot.childrenCount }
            override fun onCancelled(error: DatabaseError) {}
        })
        FirebaseUtil.getCriancaTableReference("papinha", migrated[0]).addListenerForSingleValueEvent(object : ValueEventListener {
            // single() throws unless exactly one recipe was uploaded.
            override fun onDataChange(snapshot: DataSnapshot) { bebida = snapshot.children.single().child("bebida").value }
            override fun onCancelled(error: DatabaseError) {}
        })
        idle()
        assertEquals(1L, pesos)
        assertEquals("the recipe keeps its drink", "suco", bebida)
        var alerta: Any? = null
        DataLoader.loadVacinas({ alerta = it }, migrated[0], activity)
        for (i in 0..5) idle()
        // Vaccines 1 and 9 are due at 0 months and not taken, so the alert counts 2.
        assertEquals("Tenho 2 vacinas em atraso!", alerta)
    }
}
