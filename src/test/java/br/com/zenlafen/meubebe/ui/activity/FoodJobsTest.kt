/*
 * Robolectric tests that drive the food screens through their views and check the results both in
 * the Firebase database and in the recipe service that setUp starts locally. Each test seeds data
 * or fills a form, starts an activity with `start`, pumps the main looper with `settle` until a
 * condition holds, and then asserts. `read` fetches a database node once, and `recipe` fetches a
 * recipe through ApiClient. The recipe URL property and the signed-in user must be set in setUp
 * before any activity or ApiClient call, because the screens reach the service through that
 * property.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.util.AppPrefs
import app.util.DateUtils
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.ComentarioParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.PapinhaParcelable
import br.com.zenlafen.meubebe.ui.service.cloud.ApiClient
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.RecipeServer
import java.io.File
import java.net.URL

/** The food diary and the online recipes, against the recipe service stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class FoodJobsTest {
    /**
     * JUnit builds a new instance for each test, so the nanoTime id gives each test its own child
     * node for the "papinha" and "mamada" tables.
     */
    private val crianca = CriancaParcelable(id = System.nanoTime(), nome = "Bia")

    @Before
    fun setUp() {
        // Port 0 lets the server take any free port, and the address it returns becomes the base
        // URL the app reads from this property.
        System.setProperty("meubebe.recipes.url", RecipeServer.start(0))
        // An AppPrefs instance is built on the application context before loggedUser is assigned.
        AppPrefs(ApplicationProvider.getApplicationContext())
        AppPrefs.loggedUser = "u1"
    }

    /** Runs the main looper until done (or for a short while without a condition), as background replies arrive. */
    private fun settle(done: (() -> Boolean)? = null) {
        // This loop runs at most 100 rounds with 30 ms sleeps, so it waits about 3 s at most and
        // returns silently on timeout; the assertions that follow catch that. With no condition it
        // returns on the eleventh pass (i = 10), after about 300 ms of sleeps.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // When `done` is null, the safe call yields null and the Elvis falls back to the round
            // count.
            if (done?.invoke() ?: (i >= 10)) return
            Thread.sleep(30)
        }
    }

    /**
     * This registers a one-shot listener and settles until the reply lands. If onCancelled fires
     * or no reply comes within the settle window, the `!!` throws.
     */
    private fun read(query: Query): DataSnapshot {
        var snapshot: DataSnapshot? = null
        query.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(s: DataSnapshot) { snapshot = s }
            override fun onCancelled(e: DatabaseError) {}
        })
        settle { snapshot != null }
        return snapshot!!
    }

    /**
     * Every intent carries the test's child under "crianca_parcelable", and extra pairs are added
     * as Parcelables. `setup()` runs the activity through create, start and resume, and a settle
     * without a condition then gives background loads time to arrive.
     */
    private fun <T : Activity> start(cls: Class<T>, vararg extras: Pair<String, android.os.Parcelable>): T {
        val intent = Intent(ApplicationProvider.getApplicationContext(), cls).putExtra("crianca_parcelable", crianca)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(cls, intent).setup().get().also { settle() }
    }

    /**
     * This inflates each row through the adapter's getView and reads its tituloTextView. A row
     * without that view yields "", so header-like rows still take a place in the list.
     */
    private fun rowTexts(list: ListView) = (0 until list.adapter.count).map {
        (list.adapter.getView(it, null, list).findViewById<TextView>(R.id.tituloTextView)?.text ?: "").toString()
    }

    /**
     * This takes the first hit of page 0 with page size 10, and throws NoSuchElementException if
     * the search finds nothing.
     */
    private fun recipe(words: String) = ApiClient.searchRecipes(words, 0, 10).lista.first()

    @Test
    fun diaryListsTheDayWithFeedingsUntilTheSwitchHidesThem() {
        // One food entry and one feeding are stored for today. The test expects three rows from
        // these two records, and one row fewer once the breast-feeding switch is clicked.
        val hoje = DateUtils.helper.getDate()
        FirebaseUtil.getCriancaTableReference("papinha", crianca).child("1").setValue(mapOf("id" to 1, "data" to hoje, "hora" to "12:00", "titulo" to "Sopa", "ingredientes" to "chuchu"))
        FirebaseUtil.getCriancaTableReference("mamada", crianca).child("2").setValue(mapOf("id" to 2, "data" to hoje, "hora" to "09:00", "dataInicio" to hoje, "seio" to 1))
        val activity = start(PapinhaActivity::class.java)
        val list = activity.findViewById<ListView>(R.id.lista)
        settle { list.adapter?.count == 3 }
        // Filtering keeps only the "Sopa" rows, so this proves the food entry appears exactly
        // once.
        assertEquals(listOf("Sopa"), rowTexts(list).filter { it == "Sopa" })
        assertEquals(3, list.adapter.count)
        activity.findViewById<Switch>(R.id.switch_amamentacao).performClick()
        settle { list.adapter.count == 2 }
        assertEquals(2, list.adapter.count)
    }

    @Test
    fun savingAFoodEntryStoresItAndReturnsToTheDiary() {
        // The entry is opened for editing, and only its ingredients are changed before saving.
        val papinha = PapinhaParcelable().apply { ingredientes = "mamão"; data = DateUtils.helper.getDate(); hora = "10:00"; isAlimento = true }
        val activity = start(PapinhaAddActivity::class.java, PapinhaParcelable.PAPINHA_PARCELABLE to papinha)
        activity.findViewById<EditText>(R.id.ingredientesEditText).setText("mamão amassado")
        shadowOf(activity).clickMenuItem(R.id.action_save)
        settle()
        assertEquals(PapinhaActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Each child of the table is read as a map, and only its "ingredientes" value is kept.
        val saved = read(FirebaseUtil.getCriancaTableReference("papinha", crianca)).children.map { (it.value as Map<*, *>)["ingredientes"] }
        assertTrue(saved.contains("mamão amassado"))
    }

    @Test
    fun searchShowsOnlineRecipesAndAddsTheTypedFood() {
        // The diary's add button opens the online suggestions screen, which is then built from the
        // intent the diary started.
        val diary = start(PapinhaActivity::class.java)
        diary.findViewById<View>(R.id.addFAB).performClick()
        val activity = Robolectric.buildActivity(PapinhaSugestoesOnlineActivity::class.java, shadowOf(diary).nextStartedActivity).setup().get()
        val input = activity.findViewById<EditText>(R.id.et_ingredientes)
        input.setText("aveia")
        // The IME search action triggers the search with the typed word, so no search button click
        // is needed.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = activity.findViewById<ListView>(R.id.lista_sugestoes_online)
        settle { list.adapter.count > 4 }
        // Four fixed rows come first, then the two recipes the service returns for "aveia".
        assertEquals(listOf("Adicionar", "Adicionar alimento", "Adicionar nova receita", "Sugestões online", "Papinha de banana com aveia", "Mingau de aveia com maçã"), rowTexts(list))
        // Position 1 is "Adicionar alimento", which stores the typed word "aveia" as a food entry.
        list.performItemClick(null, 1, 1)
        val saved = read(FirebaseUtil.getCriancaTableReference("papinha", crianca)).children.map { (it.value as Map<*, *>)["ingredientes"] }
        assertTrue(saved.contains("aveia"))
    }

    @Test
    fun usingAnOnlineRecipeCountsTheUseAndCopiesItToTheDiary() {
        // The recipe is fetched once before use so its use counter can be compared afterwards.
        val abobora = recipe("abóbora")
        val activity = start(PapinhaOnlineDetalhamentoActivity::class.java, PapinhaParcelable.PAPINHA_PARCELABLE to abobora)
        activity.findViewById<View>(R.id.btn_usar).performClick()
        // peek leaves the started intent in place, so waiting here does not consume it.
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        // The service must report the use counter one higher than before, for example 4 when it
        // was 3.
        assertEquals(abobora.usarReceita + 1, recipe("abóbora").usarReceita)
        // The copied diary entry is recognised by the recipe's "codigo".
        val copied = read(FirebaseUtil.getCriancaTableReference("papinha", crianca)).children.map { (it.value as Map<*, *>)["codigo"] }
        assertTrue(copied.contains(abobora.codigo))
    }

    @Test
    fun aFavouredRecipeShowsInTheRecipeBookAndOpensItsDetail() {
        val mingau = recipe("mingau")
        val detail = start(PapinhaOnlineDetalhamentoActivity::class.java, PapinhaParcelable.PAPINHA_PARCELABLE to mingau)
        detail.findViewById<View>(R.id.btn_favoritos).performClick()
        settle()
        val book = start(PapinhaFavoritosActivity::class.java)
        val list = book.findViewById<ListView>(R.id.lista_papinhas)
        // This parses as (count ?: 0) > 1, so an adapter not yet set counts as zero.
        settle { list.adapter?.count ?: 0 > 1 }
        // The header row comes first, then the favoured recipe.
        assertEquals(listOf("Livro de receitas", "Mingau de aveia com maçã"), rowTexts(list))
        list.performItemClick(null, 1, 1)
        val opened = shadowOf(book).nextStartedActivity
        // The detail screen must receive the same recipe, compared by its codigo.
        assertEquals(mingau.codigo, opened.getParcelableExtra<PapinhaParcelable>(PapinhaParcelable.PAPINHA_PARCELABLE)!!.codigo)
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun sharingASavedRecipeSendsItAndItsPhotoOnline() {
        // The photo file name is nomeImagem plus ".png", holding three known bytes that the upload
        // is later compared against.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val photo = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "papinha_imagem_6.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val papinha = PapinhaParcelable().apply { id = 6; titulo = "Creme de ervilha"; ingredientes = "ervilha"; modo_preparo = "Cozinhe e bata."; nomeImagem = "papinha_imagem_6" }
        val add = start(PapinhaAddActivity::class.java, PapinhaParcelable.PAPINHA_PARCELABLE to papinha)
        add.findViewById<View>(R.id.compartilharButton).performClick()
        val activity = Robolectric.buildActivity(PapinhaCompartilharOnlineActivity::class.java, shadowOf(add).nextStartedActivity).setup().get()
        // A photo cropped for the recipe (request 3) shows on the form.
        File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp_image").outputStream().use {
            // An 8×8 PNG written as "temp_image" is the file that request 3 loads into the form.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        // Request code 3 is sent with RESULT_OK and no data intent.
        activity.onActivityResult(3, Activity.RESULT_OK, null)
        // The width check shows the 8×8 bitmap, not another image, is what the form shows.
        assertEquals(8, (activity.findViewById<android.widget.ImageView>(R.id.fotoReceitaImageView).drawable as android.graphics.drawable.BitmapDrawable).bitmap.width)
        activity.findViewById<EditText>(R.id.txt_tempo_preparo).setText("15")
        activity.findViewById<EditText>(R.id.txt_pra_que_idade).setText("8 meses")
        activity.findViewById<View>(R.id.compartilharButton).performClick()
        // Sharing is complete once the screen starts its next activity.
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        val shared = recipe("ervilha")
        assertEquals("Creme de ervilha", shared.titulo)
        var image: ByteArray? = null
        // runCatching turns a failed fetch into null, so polling continues until the service
        // serves the image.
        settle { image = runCatching { URL(ApiClient.recipeImageUrl(shared.codigo)).readBytes() }.getOrNull(); image != null }
        // If no image ever arrived, contentEquals(null) is false and the assertion fails.
        assertTrue(photo.readBytes().contentEquals(image))
    }

    @Test
    fun commentsOpenFromTheDetailAndANewOneIsPosted() {
        val banana = recipe("banana")
        val detail = start(PapinhaOnlineDetalhamentoActivity::class.java, PapinhaParcelable.PAPINHA_PARCELABLE to banana)
        detail.findViewById<View>(R.id.btn_comentarios).performClick()
        val intent = shadowOf(detail).nextStartedActivity
        val activity = Robolectric.buildActivity(PapinhaComentariosActivity::class.java, intent).setup().get()
        val list = activity.findViewById<ListView>(R.id.lista_comentarios_online)
        // The comment count before posting, so the check does not depend on how many comments the
        // service seeds.
        val before = list.adapter.count
        // The first comment in the list must be the one the service already holds for this recipe.
        assertEquals("Meu filho adorou!", list.adapter.getView(0, null, list).findViewById<TextView>(R.id.comentariosTextView).text.toString())
        activity.findViewById<View>(R.id.addFAB).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.nomeEditText).setText("Rita")
        dialog.findViewById<EditText>(R.id.comentariosEditText).setText("Fácil de fazer")
        dialog.findViewById<View>(R.id.okButton).performClick()
        // The list must grow by exactly one after OK is pressed in the dialog.
        settle { list.adapter.count == before + 1 }
        assertEquals(before + 1, list.adapter.count)
        // The new comment must also reach the service, where it appears among the recipe's
        // opinioes.
        val posted = recipe("banana").opinioes.map(ComentarioParcelable::comentarios)
        assertNotNull(posted.find { it == "Fácil de fazer" })
    }
}
