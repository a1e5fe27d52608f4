/*
 * Turns a report alarm into a report notification. It reads the child id, ignores a zero id, and
 * loads the child so NotificationHelper can show the notice for it.
 */
package br.com.zenlafen.meubebe.ui.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.sync.CriancaRepository
import app.util.AnalyticsTracker
import app.util.NotificationHelper
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.crashlytics.android.Crashlytics
import java.util.Date

class RelatorioAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            AnalyticsTracker.logMessage("RelatorioAlarmReceiver - onReceive")

            // A missing extra reads as 0, which the check below treats as no child.
            val criancaId = intent.getLongExtra("br.com.zenlafen.meubebe.ui.activity.Relatorios.criancaID", 0)
            if(criancaId == 0L)
                return

            // The child is read from the user's Firebase data; an unknown child shows no notification.
            CriancaRepository.getChildById(criancaId, ValueCallback { NotificationHelper.showReportNotification(context, it) })
            // Logged as soon as the lookup starts, before the child has loaded.
            AnalyticsTracker.logMessage("Alarme disparou às:" + java.text.DateFormat.getDateTimeInstance().format(Date()))
        } catch (e: Exception) {
            Crashlytics.log("RelatorioAlarmReceiver.onReceive: $e")
        }
    }
}
