/*
 * Robolectric tests, with native graphics so charts and bitmaps really draw, covering the weight,
 * height and head-circumference entry forms, lists and charts. Records go in either through the
 * entry screens or directly through the sync repositories, then the list or chart activity is
 * opened and its adapter or chart data is inspected. `open` builds any activity from an intent,
 * including the one a screen just started (`next`), and `node` reads a child table once. `idle`
 * runs the main looper a single time with no waiting, so database replies must arrive within that
 * pass.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.sync.CircunferenciaRepository
import app.sync.WeightRepository
import app.util.AppPrefs
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CircunferenciaParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.PesoParcelable
import br.com.zenlafen.meubebe.model.TipoGenero
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import lecho.lib.hellocharts.view.LineChartView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Growth: weight, height and head circumference lists, entry screens, WHO charts and the curves' help. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GrowthJobsTest {
    /**
     * The birth date is 2023-01-10 and the due date 2023-02-10, one month apart. A measure dated
     * 2023-03-10 therefore sits at x = 2 months from birth and at x = 1 from the due date.
     */
    private val crianca = CriancaParcelable().apply {
        id = 7L; nome = "Ana"; genero = TipoGenero.FEMININO.codigo
        dataNascimento = "2023-01-10"; dataNascimentoPrevista = "2023-02-10"; isCompartilhado = false
    }

    /**
     * The user key is set before each test, so reads and writes go under user "u1".
     */
    @Before
    fun signIn() = AppPrefs.setUserKey("u1")

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The activity class is taken from the intent's component, so the intent must be explicit or
     * the `!!` throws.
     */
    private fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /**
     * Each extra becomes a parcelable ArrayList, with every element cast to Parcelable.
     */
    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, ArrayList<*>>): T =
        open(Intent(ApplicationProvider.getApplicationContext(), cls).putExtra("crianca_parcelable", crianca).also { i ->
            extras.forEach { i.putParcelableArrayListExtra(it.first, ArrayList(it.second.map { v -> v as android.os.Parcelable })) }
        })

    /**
     * This consumes the intent the given activity started last and opens it.
     */
    private fun <T : Activity> next(from: Activity): T = open(shadowOf(from).nextStartedActivity)

    /**
     * There is a single idle and then `!!`, so this throws if the listener has not fired by then.
     */
    private fun node(table: String): DataSnapshot {
        var snapshot: DataSnapshot? = null
        FirebaseUtil.getCriancaTableReference(table, crianca).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(s: DataSnapshot) { snapshot = s }
            override fun onCancelled(e: DatabaseError) {}
        })
        idle()
        return snapshot!!
    }

    /**
     * The measure is attached to the test child so the repository stores it under that child.
     */
    private fun peso(id: Long, kg: Float, data: String) = PesoParcelable(id, kg, data).also { it.crianca = crianca }

    @Test
    fun weightList_masksRefusesSavesListsNewestFirstAndDeletes() {
        val controller = Robolectric.buildActivity(PesoActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), PesoActivity::class.java).putExtra("crianca_parcelable", crianca)).setup()
        idle()
        controller.get().findViewById<View>(R.id.addFAB).performClick()
        val add = next<PesoAddActivity>(controller.get())
        val field = add.findViewById<EditText>(R.id.pesoEditText)
        field.setText("0")
        assertEquals("0.000", field.text.toString())
        shadowOf(add).clickMenuItem(R.id.action_save); idle()
        // The refused save must leave the weight table absent, not merely empty.
        assertFalse(node("pesos").exists())
        field.setText("3500")
        add.findViewById<EditText>(R.id.dataDatePicker).setText("10/03/2023")
        shadowOf(add).clickMenuItem(R.id.action_save); idle()
        // A successful save finishes the entry screen.
        assertTrue(add.isFinishing)
        WeightRepository.savePeso(peso(2L, 2.9f, "2023-02-10")); idle()

        // Pausing and resuming the list screen makes it reload, so both stored weights show.
        controller.pause().resume(); idle()
        val list = controller.get().findViewById<ListView>(R.id.pesosListView)
        assertEquals(2, list.adapter.count)
        // Newest first, so the 2023-03-10 weight of 3.5 kg is at position 0.
        assertEquals("2023-03-10", (list.adapter.getItem(0) as PesoParcelable).data)
        assertEquals(3.5f, (list.adapter.getItem(0) as PesoParcelable).peso, 0.001f)

        // Position 1 is therefore the 2023-02-10 weight with id 2.
        list.performItemClick(null, 1, 1L)
        val edit = next<PesoAddActivity>(controller.get())
        shadowOf(edit).clickMenuItem(R.id.action_del)
        // The delete waits for the confirmation dialog's OK button.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.okButton).performClick(); idle()
        assertEquals(1L, node("pesos").childrenCount)
        assertFalse(node("pesos").hasChild("2"))
    }

    @Test
    fun weightChart_drawsGirlCurvesMovesWithDppShowsTouchedValueAndOpensHelp() {
        // The two weights are passed newest first.
        val pesos = arrayListOf(peso(2L, 3.5f, "2023-03-10"), peso(1L, 2.9f, "2023-02-10"))
        val chart = open(PesoGraficoActivity::class.java, "br.com.zenlafen.meubebe.LISTA_PESO_PARCELABLE" to pesos)
        // The chart description names the female curve set.
        assertTrue(chart.findViewById<TextView>(R.id.descriptionChartTextView).text.endsWith("(menina)"))
        val view = chart.findViewById<LineChartView>(R.id.lineChartView)
        val lines = view.lineChartData.lines
        assertEquals(6, lines.size)
        assertEquals(3.232f, lines[3].values[0].y, 0.001f)
        val birthX = lines[0].values[0].x
        assertEquals(2f, birthX, 0.1f)

        chart.findViewById<Switch>(R.id.dppSwitch).isChecked = true
        // With the due-date switch on, the x axis counts from 2023-02-10, so the same point moves
        // to 2 − 1 = 1.
        assertEquals(birthX - 1f, view.lineChartData.lines[0].values[0].x, 0.1f)

        val point = view.lineChartData.lines[0].values[0]
        // The point's chart values are converted to screen pixels so the down and up touch events
        // land on it.
        val x = view.chartComputator.computeRawX(point.x)
        val y = view.chartComputator.computeRawY(point.y)
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
        assertEquals("Peso: 3.5 kg", ShadowToast.getTextOfLatestToast())

        shadowOf(chart).clickMenuItem(R.id.action_help)
        // The help menu opens the growth curves screen, whose first link must be an https URL.
        val help = next<CurvasDeCrescimentoActivity>(chart)
        val link = help.findViewById<TextView>(R.id.curvasLink1TextView).text as Spanned
        assertTrue(link.getSpans(0, link.length, URLSpan::class.java)[0].url.startsWith("https://"))
    }

    @Test
    fun heightList_savesMaskedHeightAndChartsIt() {
        val controller = Robolectric.buildActivity(AlturaActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), AlturaActivity::class.java).putExtra("crianca_parcelable", crianca)).setup()
        idle()
        controller.get().findViewById<View>(R.id.addFAB).performClick()
        val add = next<AlturaAddActivity>(controller.get())
        add.findViewById<EditText>(R.id.alturaEditText).setText("")
        shadowOf(add).clickMenuItem(R.id.action_save); idle()
        assertFalse(node("alturas").exists())
        add.findViewById<EditText>(R.id.alturaEditText).setText("505")
        assertEquals("50.5", add.findViewById<EditText>(R.id.alturaEditText).text.toString())
        add.findViewById<EditText>(R.id.dataDatePicker).setText("10/03/2023")
        shadowOf(add).clickMenuItem(R.id.action_save); idle()
        controller.pause().resume(); idle()
        assertEquals(1, controller.get().findViewById<ListView>(R.id.alturasListView).adapter.count)

        shadowOf(controller.get()).clickMenuItem(R.id.action_grafico)
        val chart = next<AlturaGraficoActivity>(controller.get())
        val view = chart.findViewById<LineChartView>(R.id.graficoLineChartView)
        assertEquals(50.5f, view.lineChartData.lines[0].values[0].y, 0.001f)
        chart.findViewById<Switch>(R.id.dppSwitch).isChecked = true
        // The 2023-03-10 height is one month after the due date.
        assertEquals(1f, view.lineChartData.lines[0].values[0].x, 0.1f)
    }

    @Test
    fun headCircumference_listOpensRecordAndChartDraws() {
        // The record is written straight through the repository, and idle lets the write settle
        // before the list opens.
        CircunferenciaRepository.saveCircunferencia(CircunferenciaParcelable(5L, 38.5f, "2023-03-10").also { it.crianca = crianca }); idle()
        val list = open(CircunferenciaActivity::class.java)
        val listView = list.findViewById<ListView>(R.id.circunferenciasListView)
        assertEquals(1, listView.adapter.count)
        // Tapping the only row opens its edit screen, prefilled with "38.5".
        listView.performItemClick(null, 0, 0L)
        val edit = next<CircunferenciaAddActivity>(list)
        assertEquals("38.5", edit.findViewById<EditText>(R.id.circunferenciaEditText).text.toString())

        shadowOf(list).clickMenuItem(R.id.action_grafico)
        val chart = next<CircunferenciaGraficoActivity>(list)
        val view = chart.findViewById<LineChartView>(R.id.graficoLineChartView)
        // The head-circumference chart draws six lines, like the weight chart.
        assertEquals(6, view.lineChartData.lines.size)
        assertEquals(38.5f, view.lineChartData.lines[0].values[0].y, 0.001f)

        val root = chart.window.decorView
        // createBitmap throws if either dimension is zero, so this depends on the decor view
        // having been laid out by setup.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The screenshot path is relative to the working directory, which mkdirs creates if
        // needed.
        File("target/screenshots").mkdirs()
        File("target/screenshots/growth-chart.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
