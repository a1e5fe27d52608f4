/*
 * Restarts the photo queue upload when connectivity changes to a usable network. From Android O it
 * schedules the JobScheduler job, and before that it starts the IntentService.
 */
package br.com.zenlafen.meubebe.ui.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.util.AnalyticsTracker
import app.util.AppPrefs
import app.util.ConnectivityChecker

class NetworkChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val mainPrefs = AppPrefs(context)

        // && binds tighter than ||, so Wi-Fi always counts, while mobile data counts only when
        // Wi-Fi-only sync is off.
        val conectado = ConnectivityChecker.isWifiConnected(context) || ConnectivityChecker.isMobileConnected(context) && !mainPrefs.isSyncWifi()
        if (!conectado)
            AnalyticsTracker.logMessage("Status da conexão mudou, agora está DESconectado!")
        else
            AnalyticsTracker.logMessage("Status da conexão mudou, agora está conectado!")

        if (conectado) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                FilaUploaderJobService.scheduleUploadJob(context)
            else {
                val myIntent = Intent(context, FilaUploaderService::class.java)
                context.startService(myIntent)
            }


        }
    }
}
