/*
 * Drives the report, settings, splash and menu screens under Robolectric for a child with three
 * bath records, 2, 10 and 40 days old. The @Before setup signs a user in, writes the child and its
 * baths to Firebase, and inserts a row for the child through the content resolver. It then idles
 * the main looper so all writes land. Report tests open RelatoriosActivity through relatorio(),
 * which adds the child extra. The night-mode test moves the default time zone, which is
 * process-wide, and restores it in finally.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Activity
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import app.sync.MeuBebeUris
import app.util.AppPrefs
import app.util.DateUtils
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.service.RelatorioAlarmReceiver
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.util.Calendar

/** Reports, settings and the rest of the menu. */
@RunWith(RobolectricTestRunner::class)
class ReportsJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var crianca: CriancaParcelable

    @Before
    fun childWithRecords() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("pai@exemplo.com", "segredo123")
        idle()
        AppPrefs.loggedUser = FirebaseAuth.getInstance().currentUser!!.uid
        crianca = CriancaParcelable(id = 42L, nome = "Ana", dataNascimento = "2025-01-10", timestamp = "1")
        crianca.genero = 2
        FirebaseUtil.getCriancaReference(crianca).setValue(mapOf("id" to 42L, "nome" to "Ana", "dataNascimento" to "2025-01-10", "genero" to 2, "timestamp" to "1"))
        // Dates come from daysAgo, so a 30-day period holds exactly the baths of 2 and 10 days
        // ago, whatever day the test runs.
        for ((id, diasAtras) in listOf(1L to 2, 2L to 10, 3L to 40)) {
            FirebaseUtil.getCriancaTableReference("banho", crianca).child("$id").setValue(mapOf("id" to id, "data" to daysAgo(diasAtras), "hora" to "10:00"))
        }
        context.contentResolver.insert(MeuBebeUris.gerenciadorUri, ContentValues().apply { put("id_crianca", 42L); put("banhos", "1") })
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Counts back from now in the default zone and formats the result as an ISO date. A negative
     * argument gives a future day: daysAgo(-5) is five days ahead.
     */
    private fun daysAgo(days: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, -days)
        return DateUtils.formatIsoDate(calendar.time)
    }

    /**
     * Adds no child extra itself; screens that need the child get it from relatorio() or from an
     * explicit intent.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent()): T {
        val activity = Robolectric.buildActivity(cls, intent.setClass(context, cls)).setup().get()
        idle()
        return activity
    }

    private fun relatorio() = start(RelatoriosActivity::class.java, Intent().putExtra("crianca_parcelable", crianca))

    @Test
    fun reportCountsOnlyTheRecordsOfThePeriodAndIsShared() {
        val activity = relatorio()
        // The screen's ads were set up without keeping it from showing its data.
        assertTrue(com.nornera.android.ads.NorneRa.isInitialized())
        // The default period is the last 30 days: the bath of 40 days ago is left out.
        assertEquals("2", activity.findViewById<TextView>(R.id.qtdeBanhoTextView).text.toString())

        // Sharing must start a chooser whose inner intent has an image MIME type.
        activity.findViewById<TextView>(R.id.shareTextView).performClick()
        idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type!!.startsWith("image/"))
    }

    @Test
    fun reportRefusesAStartDateAfterTheEndDate() {
        val activity = relatorio()
        val fim = activity.findViewById<EditText>(R.id.relatorioFiltroDataFinalDatePicker).text.toString()
        // A start date five days in the future, later than the end date the screen shows.
        activity.findViewById<EditText>(R.id.relatorioFiltroDataInicialDatePicker).setText(DateUtils.toBrDate(daysAgo(-5)))
        idle()
        // The saved period keeps its old end and the count stays as it was.
        assertEquals(fim, activity.findViewById<EditText>(R.id.relatorioFiltroDataFinalDatePicker).text.toString())
        assertEquals("2", activity.findViewById<TextView>(R.id.qtdeBanhoTextView).text.toString())
    }

    @Test
    fun weeklyReminderShowsANotificationThatOpensTheReport() {
        relatorio()
        // Opening the report screen is enough to schedule an alarm.
        val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager).nextScheduledAlarm
        assertNotNull(alarm)
        // The child's id, 42, is passed under the key the receiver is given.
        RelatorioAlarmReceiver().onReceive(context, Intent().putExtra("br.com.zenlafen.meubebe.ui.activity.Relatorios.criancaID", 42L))
        idle()
        val notification = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(RelatoriosActivity::class.java.name, opened.component!!.className)
        assertEquals("MeuBebeMessage", opened.getStringExtra("MeuBebeMessage"))
    }

    @Test
    fun settingsThemeIsSavedAndApplied() {
        val activity = start(ConfiguracoesActivity::class.java)
        // Opening the screen on a fresh install keeps the code's defaults: theme by the clock, sync on Wi-Fi only.
        assertEquals(0, AppPrefs(context).getTheme())
        assertTrue(AppPrefs(context).isSyncWifi())
        // The settings are a framework PreferenceFragment inside fragment_container, so the
        // framework fragmentManager is used to find it.
        val fragment = activity.fragmentManager.findFragmentById(R.id.fragment_container) as android.preference.PreferenceFragment
        val tema = fragment.findPreference("tema") as android.preference.ListPreference
        // Setting value from code does not call the change listener, so the listener is called
        // first to apply the theme, and value is then set to store it.
        tema.onPreferenceChangeListener.onPreferenceChange(tema, "2")
        tema.value = "2"
        assertEquals("2", android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("tema", null))
        // The theme value "2" leads to MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The app's theme follows the night mode: "Escuro" gives a dark background, "Claro" a light one.
        assertTrue(backgroundLuminance(android.content.res.Configuration.UI_MODE_NIGHT_YES) < 0.5)
        assertTrue(backgroundLuminance(android.content.res.Configuration.UI_MODE_NIGHT_NO) > 0.5)
        // A summary card stays light under "Escuro" and its values dark on it.
        val peso = android.view.LayoutInflater.from(themed(android.content.res.Configuration.UI_MODE_NIGHT_YES)).inflate(R.layout.resumo_activity, null).findViewById<TextView>(R.id.pesoTextView)
        assertTrue(android.graphics.Color.luminance(peso.currentTextColor) < 0.2 && android.graphics.Color.luminance(((peso.parent as android.view.View).background as android.graphics.drawable.ColorDrawable).color) > 0.5)
    }

    /** Other tests' screens stay alive here and can't be rebuilt, so the theme is read as a rebuilt screen would read it. */
    private fun backgroundLuminance(night: Int): Float {
        val value = android.util.TypedValue()
        // With resolveRefs true, references are followed, so data holds the final color value.
        themed(night).theme.resolveAttribute(android.R.attr.colorBackground, value, true)
        return android.graphics.Color.luminance(value.data)
    }

    private fun themed(night: Int): Context {
        // Copies the current configuration, so only the night bits change.
        val config = android.content.res.Configuration(context.resources.configuration)
        // Clears the night bits and sets the requested ones, keeping the UI mode type bits as they
        // were.
        config.uiMode = night or (config.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK.inv())
        // Wrapping with AppTheme makes theme lookups use the resources chosen for that night mode.
        return android.view.ContextThemeWrapper(context.createConfigurationContext(config), R.style.AppTheme)
    }

    /** Moves the clock's zone so that it now shows this hour (the app compares wall-clock times). */
    private fun clockAt(hour: Int) {
        // Finds the offset from UTC that makes the local hour equal hour. For hour 2 at 15 UTC, (2
        // − 15 + 24) % 24 = 11, giving GMT+11:00. For hour 12 at 20 UTC the result is 16, which
        // the next line turns into −8, giving GMT-08:00.
        val utcHour = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        var offset = (hour - utcHour + 24) % 24
        // Folds the offset into the range −11 to 12.
        if (offset > 12) offset -= 24
        // %+03d writes a sign and two digits, such as +05 or -08.
        setZone(java.util.TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
    }

    private fun setZone(zone: java.util.TimeZone) {
        java.util.TimeZone.setDefault(zone)
        // The shared formats keep the zone they already hold, so setting only the default would
        // leave them on the old zone.
        DateUtils.getBrDateFormat().timeZone = zone
        DateUtils.getTimeFormat().timeZone = zone
    }

    @Test
    fun nightThemeAppliesOnlyFromMidnightToFive() {
        // Theme "2" is stored with commit(), so it is written before the splash screen is created.
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString("tema", "2").commit()
        val original = java.util.TimeZone.getDefault()
        try {
            // Starts from day mode, so the first check shows that noon does not switch to night.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            clockAt(12)
            Robolectric.buildActivity(SplashScreenActivity::class.java).create()
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
            clockAt(2)
            Robolectric.buildActivity(SplashScreenActivity::class.java).create()
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        } finally {
            // Restores the zone and the shared formats for the other tests, even when an assertion
            // fails.
            setZone(original)
        }
    }

    @Test
    fun menuScreensOpen() {
        val novidades = start(NovidadesActivity::class.java)
        novidades.findViewById<TextView>(R.id.releaseNotesTextView).performClick()
        assertEquals(ReleaseNotesActivity::class.java.name, shadowOf(novidades).nextStartedActivity.component!!.className)

        val sobre = start(SobreActivity::class.java)
        assertEquals("v2.0.0", sobre.findViewById<TextView>(R.id.versionNumberTextView).text.toString())

        // The summary screen is given the child extra explicitly.
        val resumo = start(ResumoActivity::class.java, Intent().putExtra("crianca_parcelable", crianca))
        resumo.onNavigationItemSelected(RoboMenuItem(R.id.action_sobre))
        assertEquals(SobreActivity::class.java.name, shadowOf(resumo).nextStartedActivity.component!!.className)
        resumo.onNavigationItemSelected(RoboMenuItem(R.id.action_share))
        val share = shadowOf(resumo).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(context.getString(R.string.intent_share), share.getStringExtra(Intent.EXTRA_TEXT))
        resumo.onNavigationItemSelected(RoboMenuItem(R.id.action_feedback))
        val mail = shadowOf(resumo).nextStartedActivity
        // The feedback intent may wrap the mail in a chooser; the subject is read from the inner
        // intent when there is one, else from the intent itself.
        val subject = (mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: mail).getStringExtra(Intent.EXTRA_SUBJECT)
        assertTrue(subject!!.contains("2.0.0"))
    }
}
