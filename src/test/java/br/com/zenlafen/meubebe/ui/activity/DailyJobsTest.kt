/*
 * Robolectric tests for the daily records of one fixed child, id 7 of user "u1". They cover
 * feedings, diapers, potty, sleep, baths and notes. signIn sets the user directly in AppPrefs and
 * writes the child node, with no account created. Each test either seeds raw records under
 * usuarios/u1/criancas/7/<table> or fills a screen and saves through its menu or a summary dialog.
 * Results are checked by reading the raw table back, by rendering list rows into text, or from the
 * next started intent, alarm or notification. Helpers drain the main looper after writes and
 * reads, because database callbacks are delivered there.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.diary.view.EntryViewHolder
import app.ui.adapter.MamadaAdapter
import app.util.AppPrefs
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.service.MamadaAlarmReceiver
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.util.Calendar

/** Daily tracking (feedings, diapers, potty, sleep, baths, notes): one test a job. */
@RunWith(RobolectricTestRunner::class)
class DailyJobsTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    /**
     * The id 7 here must match the "7" hard-coded in every database path of this class.
     */
    private val crianca = CriancaParcelable().apply { id = 7L; nome = "Ana"; dataNascimento = "2020-01-01" }
    /**
     * Computed once per test instance as an ISO date, and used as the date of seeded records so
     * they land on the current day.
     */
    private val today = DateUtils.currentIsoDate()

    @Before
    fun signIn() {
        // AppPrefs is built with the context before any of its static members are touched.
        AppPrefs(ctx)
        AppPrefs.loggedUser = "u1"
        FirebaseDatabase.getInstance().getReference("usuarios/u1/criancas/7")
                .setValue(mapOf("id" to 7L, "nome" to "Ana", "dataNascimento" to "2020-01-01"))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the table as record key → field map. A missing node yields null, and the elvis turns
     * that into an empty map, which the "refused" checks rely on.
     */
    @Suppress("UNCHECKED_CAST")
    private fun table(name: String): Map<String, Map<String, Any?>> {
        var value: Any? = null
        FirebaseDatabase.getInstance().getReference("usuarios/u1/criancas/7/$name").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        idle()
        return (value as Map<String, Map<String, Any?>>?) ?: emptyMap()
    }

    /**
     * The record is stored under its own id and also carries that id as a field; e.g.
     * seed("fralda", 21L, ...) writes .../fralda/21 with "id" to 21.
     */
    private fun seed(name: String, id: Long, vararg fields: Pair<String, Any?>) {
        FirebaseDatabase.getInstance().getReference("usuarios/u1/criancas/7/$name/$id").setValue(mapOf("id" to id, *fields))
        idle()
    }

    /**
     * Every screen gets the child as "crianca_parcelable". Of the extra pairs, only Int and
     * Parcelable values are put on the intent; a pair of any other type is skipped.
     */
    private fun <A : Activity> start(cls: Class<A>, vararg extras: Pair<String, Any?>): A {
        val intent = Intent(ctx, cls).putExtra("crianca_parcelable", crianca)
        for ((k, v) in extras) when (v) {
            is Int -> intent.putExtra(k, v)
            is android.os.Parcelable -> intent.putExtra(k, v)
        }
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    private fun menu(activity: Activity, id: Int) {
        activity.onOptionsItemSelected(RoboMenuItem(id))
        idle()
    }

    private fun nextStarted(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /**
     * Measures and lays out the list at exactly 1000×4000 px so it binds rows into that area; only
     * rows that fit are read.
     */
    private fun rowTexts(list: RecyclerView): List<String> {
        val exactly = View.MeasureSpec.EXACTLY
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(4000, exactly))
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).flatMap { i -> texts(list.getChildAt(i)) }
    }

    /**
     * Walks the view tree depth first and keeps the text of every TextView whose own visibility is
     * VISIBLE, EditTexts included.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.visibility == View.VISIBLE) listOf(v.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun resumo(): ResumoActivity = start(ResumoActivity::class.java)

    /**
     * A bottle of 150 ml saved from the summary dialog is stored as tipo "1" with seio 3. Starting
     * the timer on the right breast then marks the child as nursing, with side 1.
     */
    @Test
    fun feedingQuickAddAndTimerFromSummary() {
        val resumo = resumo()
        resumo.findViewById<View>(R.id.mamadaAddImageView).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RadioButton>(R.id.mamadeiraRadioButton).isChecked = true
        dialog.findViewById<EditText>(R.id.mlEditText).setText("150")
        dialog.findViewById<View>(R.id.includeButton).performClick()
        idle()
        val saved = table("mamada").values.single()
        assertEquals("1", saved["tipo"])
        // Whole numbers come back from the database as Long, so the value is read through Number.
        assertEquals(3L, (saved["seio"] as Number).toLong())
        resumo.findViewById<View>(R.id.mamadaAddImageView).performClick()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RadioButton>(R.id.seioDireitoRadioButton).isChecked = true
        dialog.findViewById<View>(R.id.startButton).performClick()
        idle()
        assertTrue(AppPrefs.isNursing(crianca))
        assertEquals(1, AppPrefs.getBreastSide(crianca))
    }

    /**
     * Of the four records, the one with tipo "3" is left out. Two day headers are added, today's
     * and yesterday's from record 14's start date, which gives 5 items. Today's feedings are
     * expected newest first, so position 1 is record 11 (08:30) and position 2 is record 13
     * (07:00).
     */
    @Test
    fun feedingListShowsTheDayAndOpensTheEntry() {
        seed("mamada", 11L, "tipo" to "1", "seio" to 3, "ml" to "120", "data" to today, "hora" to "08:30",
                "dataInicio" to today, "horaInicio" to "08:10")
        seed("mamada", 12L, "tipo" to "3", "seio" to 1, "data" to today, "hora" to "09:00")
        seed("mamada", 13L, "tipo" to "1", "seio" to 1, "data" to today, "hora" to "07:00", "dataInicio" to today)
        // A feeding from 23:50 yesterday to 00:15 today stands under yesterday's header.
        val yesterday = DateUtils.formatIsoDate(Calendar.getInstance().apply { add(Calendar.DATE, -1) }.time)
        seed("mamada", 14L, "tipo" to "1", "seio" to 2, "data" to today, "hora" to "00:15", "dataInicio" to yesterday, "horaInicio" to "23:50")
        val activity = start(MamadaActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(5, list.adapter!!.itemCount) // a header for each day + the three feedings; the diaper is left out
        assertTrue(rowTexts(list).any { it.contains("120ml") })
        assertNotEquals(list.findViewHolderForAdapterPosition(0).toString(), list.findViewHolderForAdapterPosition(3).toString())
        // The bottle's row, rebound to the feeding with no start time, keeps none of the bottle's text.
        val row = list.findViewHolderForAdapterPosition(1)!!
        (list.adapter as MamadaAdapter).onBindViewHolder(row as EntryViewHolder, 2)
        assertFalse(texts(row.itemView).any { it.contains("120ml") })
        (list.adapter as MamadaAdapter).onBindViewHolder(row, 1)
        row.itemView.performClick()
        val edit = nextStarted(activity)
        assertEquals(11L, edit.getParcelableExtra<MamadaFraldaTroninhoParcelable>("mamadafraldatroninho_parc")!!.id)
    }

    /**
     * With a reminder interval of "3" hours stored in preferences, saving a 90 ml bottle must
     * schedule an alarm. The test only requires it to fire more than two hours from now.
     */
    @Test
    fun addFeedingSavesItAndSchedulesTheReminder() {
        AppPrefs.prefs!!.edit().putString("lista_amamentar_horas", "3").commit()
        val activity = start(MamadaTroninhoAddActivity::class.java, "tipo_mamada_parc" to 1)
        activity.findViewById<RadioButton>(R.id.mamadeiraRadioButton).isChecked = true
        activity.findViewById<EditText>(R.id.mlEditText).setText("90")
        menu(activity, R.id.action_save)
        val saved = table("mamada").values.single()
        assertEquals("90", saved["ml"])
        val alarm = shadowOf(ctx.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        assertNotNull(alarm)
        assertTrue(alarm!!.triggerAtTime > System.currentTimeMillis() + 2 * 3600_000L)
    }

    @Test
    fun feedingReminderPostsTheNotification() {
        // The receiver gets the feeding and the child id as extras. The test expects a
        // notification under id 300000 whose text mentions the right breast.
        val mamada = MamadaFraldaTroninhoParcelable("08:00", today, 1, 1).apply { crianca = this@DailyJobsTest.crianca }
        MamadaAlarmReceiver().onReceive(ctx, Intent().putExtra("MAMADA_EXTRA", mamada).putExtra("EXTRA_ID_CRIANCA", 7L))
        idle()
        val posted = shadowOf(ctx.getSystemService(NotificationManager::class.java)).getNotification(300000)
        assertNotNull(posted)
        assertTrue(shadowOf(posted).contentText.toString().contains("no seio direito"))
    }

    /**
     * Ticking the poop box in the summary dialog is expected to store tipo "3" with seio 2.
     */
    @Test
    fun diaperQuickAddFromSummarySavesADiaper() {
        val resumo = resumo()
        resumo.findViewById<View>(R.id.fraldaAddImageView).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<CheckBox>(R.id.cocoCheckbox).isChecked = true
        dialog.findViewById<Button>(R.id.okButton).performClick()
        idle()
        val saved = table("fralda").values.single()
        assertEquals("3", saved["tipo"])
        assertEquals(2L, (saved["seio"] as Number).toLong())
    }

    /**
     * The seeded diaper must render with text containing "xixi". The add button must open the
     * shared record screen with type code 3.
     */
    @Test
    fun diaperListLoadsAndAddsThroughTheRecordScreen() {
        seed("fralda", 21L, "tipo" to "3", "seio" to 1, "data" to today, "hora" to "10:00", "horaInicio" to "10:00")
        val activity = start(FraldaActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(rowTexts(list).any { it.contains("xixi") })
        activity.findViewById<View>(R.id.addFAB).performClick()
        val add = nextStarted(activity)
        assertEquals(MamadaTroninhoAddActivity::class.java.name, add.component!!.className)
        assertEquals(3, add.getIntExtra("tipo_mamada_parc", 0))
    }

    @Test
    fun pottyListShowsAnEntryAndItsDeleteUsesThePottyTable() {
        seed("troninho", 31L, "tipo" to "2", "data" to today, "hora" to "11:00")
        val activity = start(TroninhoActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // One record plus its day header.
        assertEquals(2, list.adapter!!.itemCount)
        val entry = MamadaFraldaTroninhoParcelable(id = 31L, data = today, hora = "11:00", tipo = "2")
        // The entry passed in carries id 31, so deleting it must remove the seeded record from the
        // "troninho" table.
        val edit = start(MamadaTroninhoAddActivity::class.java, "tipo_mamada_parc" to 2, "mamadafraldatroninho_parc" to entry)
        menu(edit, R.id.action_del)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.okButton).performClick()
        idle()
        assertTrue(table("troninho").isEmpty())
    }

    /**
     * The first tap starts the sleep timer; the second stops it and opens the sleep form.
     */
    @Test
    fun sleepTimerStopsIntoThePrefilledSleepForm() {
        val resumo = resumo()
        val play = resumo.findViewById<View>(R.id.sonoStatusImageView)
        play.performClick()
        assertTrue(AppPrefs.isSleeping(crianca))
        play.performClick()
        val form = nextStarted(resumo)
        assertEquals(SonoAddActivity::class.java.name, form.component!!.className)
    }

    @Test
    fun sleepFormRejectsEqualTimesAndSavesANap() {
        val activity = start(SonoAddActivity::class.java)
        val yesterday = DateUtils.getBrDateFormat().format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.time)
        activity.findViewById<EditText>(R.id.dataInicioDatePicker).setText(yesterday)
        activity.findViewById<EditText>(R.id.dataFimDatePicker).setText(yesterday)
        activity.findViewById<EditText>(R.id.horaInicioTimePicker).setText("08:00")
        activity.findViewById<EditText>(R.id.horaFimTimePicker).setText("08:00")
        menu(activity, R.id.action_save)
        assertTrue(table("sono").isEmpty())
        activity.findViewById<EditText>(R.id.horaFimTimePicker).setText("")
        menu(activity, R.id.action_save)
        assertTrue(table("sono").isEmpty()) // an empty end is refused too
        activity.findViewById<EditText>(R.id.horaFimTimePicker).setText("09:30")
        menu(activity, R.id.action_save)
        assertEquals("09:30", table("sono").values.single()["horaFim"])
        val list = start(SonoActivity::class.java).findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(rowTexts(list).any { it.contains("1 h 30 min") })
    }

    @Test
    fun bathQuickAddFromSummarySavesABath() {
        val resumo = resumo()
        resumo.findViewById<View>(R.id.banhoAddImageView).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Switch>(R.id.lavouCabeloSwitch).isChecked = true
        dialog.findViewById<Button>(R.id.okButton).performClick()
        idle()
        assertEquals(true, table("banho").values.single()["lavouCabelo"])
    }

    @Test
    fun bathAddedWithWashedHairIsListed() {
        val add = start(BanhoAddActivity::class.java)
        add.findViewById<Switch>(R.id.lavouCabeloSwitch).isChecked = true
        menu(add, R.id.action_save)
        assertEquals(true, table("banho").values.single()["lavouCabelo"])
        val list = start(BanhoActivity::class.java).findViewById<ListView>(R.id.banhosListView)
        assertEquals(1, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        // The row is rendered directly from the adapter; its washed-hair label must be visible for
        // this bath.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.lavouACabecaTextView).visibility)
    }

    /**
     * Saving with no text must write nothing. A note with text then appears as the only list row.
     * Tapping it opens the edit screen, where a confirmed delete empties the table.
     */
    @Test
    fun noteIsAddedListedAndDeleted() {
        val add = start(NotasAddActivity::class.java)
        menu(add, R.id.action_save)
        assertTrue(table("notas").isEmpty()) // empty text is refused
        add.findViewById<EditText>(R.id.textoEditText).setText("Primeiro sorriso")
        menu(add, R.id.action_save)
        val notas = start(NotasActivity::class.java)
        val list = notas.findViewById<ListView>(R.id.notasListView)
        assertEquals(1, list.adapter.count)
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        // Built from the list's own intent rather than through start(), so the edit screen gets
        // exactly the extras the list put on it.
        val edit = Robolectric.buildActivity(NotasAddActivity::class.java, nextStarted(notas)).setup().get()
        menu(edit, R.id.action_del)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.okButton).performClick()
        idle()
        assertTrue(table("notas").isEmpty())
    }
}
