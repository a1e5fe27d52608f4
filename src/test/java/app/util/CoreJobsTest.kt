/*
 * Robolectric checks of the Application's start, the stored user id and the paths derived from it,
 * the summary and child-card texts built from saved records, and the age texts. Each save or load
 * is followed by idle(), which runs what is queued on the main looper so that callbacks have set
 * the captured values before they are asserted.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.sync.HistoricDao
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeApplication
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.activity.ResumoActivity
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import br.com.zenlafen.meubebe.ui.service.NetworkChangeReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CoreJobsTest {

    private lateinit var activity: Activity
    private val crianca = CriancaParcelable().apply { id = 1L; nome = "Ana" }

    @Before
    fun setUp() {
        // A plain Activity serves as the context for AppPrefs and DataLoader.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The instance is discarded, and the tests then reach AppPrefs through its static members.
        AppPrefs(activity)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The manifest's Application starts and listens for connectivity changes. */
    @Test
    fun appStartRegistersConnectivityReceiver() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MeuBebeApplication)
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is NetworkChangeReceiver })
    }

    /** The user id written at login is the one every per-user path reads; logout forgets it. */
    @Test
    fun loginUserIdBuildsPathsAndLogoutClearsIt() {
        AppPrefs.setUserKey("u1")
        AppPrefs.setUserName("Maria")
        // The per-user reference is keyed by the stored id.
        assertEquals("u1", FirebaseUtil.getUsuarioReference().key)
        assertEquals("Maria", AppPrefs.getUserName())
        AppPrefs.setLoggedOut(true)
        // After logout, the id reads back as an empty string rather than null.
        assertEquals("", AppPrefs.getUserId())
    }

    /** The summary cards: a quick diaper entry shows as today's last one; weights fill the card. */
    @Test
    fun summaryTextsFollowTheSavedRecords() {
        AppPrefs.loggedUser = "u1"
        var fralda: String? = null
        // Writes a diaper record dated today at 10:00, and the card text below reports that time.
        HistoricDao.sendDiapers(1, 1, DateUtils.currentIsoDate(), "10:00", "", crianca)
        idle()
        DataLoader.loadSyncValue(ValueCallback { fralda = it }, 3, crianca, activity, "fralda")
        idle()
        assertEquals("Última às 10:00", fralda)

        var peso: String? = null
        DataLoader.loadPeso(ValueCallback { peso = it }, crianca, activity)
        idle()
        // Before any weight is saved, the card falls back to this text.
        assertEquals("Sem informação", peso)
        // A weight written straight under the child's pesos node is seen by the next load and
        // shown with a decimal comma, so 8.5 becomes 8,5 kg.
        FirebaseUtil.getCriancaTableReference("pesos", crianca).child("7")
                .setValue(mapOf("id" to 7L, "peso" to 8.5, "data" to "2020-01-02"))
        idle()
        DataLoader.loadPeso(ValueCallback { peso = it }, crianca, activity)
        idle()
        assertEquals("8,5 kg", peso)
    }

    /** The summary's card button shows the child card with the last weight. */
    @Test
    fun childCardShowsTheLastWeight() {
        AppPrefs.loggedUser = "u1"
        val bia = CriancaParcelable().apply { id = 2L; nome = "Bia"; genero = 2; dataNascimento = "2020-01-15" }
        FirebaseUtil.getCriancaReference(bia).setValue(mapOf("id" to 2L, "nome" to "Bia", "genero" to 2L, "dataNascimento" to "2020-01-15"))
        FirebaseUtil.getCriancaTableReference("pesos", bia).child("7")
                .setValue(mapOf("id" to 7L, "peso" to 8.5, "data" to "2020-06-01"))
        // The child arrives through the crianca_parcelable extra, the same key the splash test
        // reads.
        val resumo = Robolectric.buildActivity(ResumoActivity::class.java,
                Intent().putExtra("crianca_parcelable", bia)).setup().get()
        ResumoActivity.openChildCard(resumo)
        idle()
        val texto = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.idadeTextView).text.toString()
        assertTrue(texto, texto.contains("eu estava com 8,5 kg"))
    }

    /** The age texts of the summary and the child card. */
    @Test
    fun ageTexts() {
        // The later date comes first and the birth date second. From 2020-01-15 to 2020-12-14 is a
        // day short of 11 months and reads 10 meses, so partial months are dropped. From
        // 2020-01-16 to 2021-03-31 is 14 whole months and about half of another, hence 14.5 within
        // 0.05.
        assertEquals("Ao nascer", DateUtils.describeAgeSince("2020-01-15", "2020-01-15"))
        assertEquals("1 dia", DateUtils.describeAgeSince("2020-01-16", "2020-01-15"))
        assertEquals("10 meses", DateUtils.describeAgeSince("2020-12-14", "2020-01-15"))
        assertEquals("2 anos e 3 meses", DateUtils.describeAgeSince("2022-04-15", "2020-01-15"))
        assertEquals(14.5f, DateUtils.monthsBetween("2021-03-31", "2020-01-16"), 0.05f)
    }
}
