/*
 * Restores reminders after the device boots. On BOOT_COMPLETED it observes the child list through
 * CriancaRepository with a BootCriancaCallback. rescheduleAllChildren is internal so that code in
 * this package can run it with the loaded list. For each child it reposts ongoing sleep and
 * feeding notifications when those timers are marked running in AppPrefs. It also hands
 * appointment and medicine fetches to listeners and asks AlarmScheduler for vaccine alarms. Both
 * notifications share meu_bebe_channel and open a three-screen back stack from TipoStack. Their
 * request codes come from a counter kept on AnalyticsTracker and shared across calls.
 */
package br.com.zenlafen.meubebe.ui.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.model.SonoParcelable
import br.com.zenlafen.meubebe.ui.activity.MamadaActivity
import br.com.zenlafen.meubebe.ui.activity.MamadaTroninhoAddActivity
import br.com.zenlafen.meubebe.ui.activity.ResumoActivity
import br.com.zenlafen.meubebe.ui.activity.SonoActivity
import br.com.zenlafen.meubebe.ui.activity.SonoAddActivity
import app.sync.CriancaRepository
import app.sync.RemedioRepository
import app.sync.AppointmentRepository
import app.util.AppPrefs
import app.util.AnalyticsTracker
import app.util.DateUtils

class SystemBootAlarmesReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored, so only the boot broadcast triggers the reload.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            AnalyticsTracker.logMessage("===== Alarmes sendo agendados novamente =====")
            // Only exceptions thrown while starting the observation are caught here. Their message
            // is logged and nothing is rescheduled.
            try {
                CriancaRepository
                        .observeChildren(BootCriancaCallback(this, context))
            } catch (e: Exception) {
                AnalyticsTracker.logMessage("Erro no boot loader")
                AnalyticsTracker.logMessage(e.message)
            }
        }
    }

    /**
     * Each child goes through the five steps in this order, and an empty list does nothing. An
     * exception in one step, such as a null id in the sleep or feeding step, stops the loop for
     * the remaining children.
     */
    internal fun rescheduleAllChildren(context: Context, criancas: List<CriancaParcelable>) {
        for (crianca in criancas) {
            scheduleSonoAlarm(crianca, context)
            scheduleMamadaAlarm(crianca, context)
            loadConsultaAlarms(context, crianca)
            scheduleChildAlarms(context, crianca)
            loadRemedioAlarms(context, crianca)
        }
    }

    private fun scheduleSonoAlarm(crianca: CriancaParcelable, context: Context) {
        // Returns early unless AppPrefs marks this child as sleeping, so a child without a running
        // sleep timer gets no notification.
        if (!AppPrefs.isSleeping(crianca)) {
            return
        }

        val dataAtual = DateUtils.helper.currentDate()
        val horaAtual = DateUtils.helper.currentTime()
        // The add screen opens with a sleep record built from the current date and time, with 0
        // and nulls for the other fields.
        val sonoParcelable = SonoParcelable(0, dataAtual, horaAtual, null, null, null)

        val intentDisparo = Intent(context, SonoAddActivity::class.java)
        intentDisparo.putExtra("sono_parcelable", sonoParcelable)
        intentDisparo.putExtra("crianca_parcelable", crianca)

        val detailedIntent = Intent(context, SonoActivity::class.java)
        // The detail screen gets a copy of the same extras. extras cannot be null here because two
        // extras were just put.
        detailedIntent.putExtras(intentDisparo.extras!!)
        val upIntent = Intent(context, ResumoActivity::class.java)
        upIntent.putExtra("crianca_parcelable", crianca)

        // The back stack runs, from bottom to top, summary, then detail, then the add screen that
        // the notification shows.
        val stackBuilder = TipoStack.create(context, upIntent, detailedIntent, intentDisparo)

        // The shared counter is incremented before it is read, so each PendingIntent gets a
        // request code different from the previous one. FLAG_UPDATE_CURRENT then cannot overwrite
        // another notification's stack; for example, the sleep and feeding intents for one child
        // get consecutive codes.
        AnalyticsTracker.requestCode++
        val requestID = AnalyticsTracker.requestCode
        val pending = stackBuilder.getPendingIntent(requestID, PendingIntent.FLAG_UPDATE_CURRENT)
        val resources = context.resources
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creates the shared channel on Android O and later before anything is posted to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel("meu_bebe_channel", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.description = "Amamentação"
            notificationChannel.lightColor = ContextCompat.getColor(context, R.color.colorPrimaryDark)
            notificationChannel.canShowBadge()
            notificationChannel.setShowBadge(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // The notification is ongoing, so swiping does not dismiss it, and its shown time is the
        // stored sleep start rather than the boot time.
        val builder = NotificationCompat.Builder(context, "meu_bebe_channel")
                .setSmallIcon(R.drawable.ic_stat_notify_icon)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                .setContentTitle(resources.getString(R.string.sono_notification_context_title, crianca.nome))
                .setContentText(resources.getString(R.string.sono_notification_context_text))
                .setShowWhen(true)
                .setOngoing(true)
                .setWhen(AppPrefs.getSleepTime(crianca))
                .setContentIntent(pending)

        // Ids are offset per child, +1 for sleep and +2 for feeding, each under its own tag. For
        // child 7 that gives "sono" 8 and "mamada" 9, so running again replaces that child's
        // notifications and no other child's.
        notificationManager.notify("sono", crianca.id!!.toInt() + 1, builder.build())
    }

    /**
     * Works like the sleep reminder. The record's type and the tipo_mamada_parc extra are both 1
     * (feeding), and the breast side is the one saved when the timer started.
     */
    private fun scheduleMamadaAlarm(crianca: CriancaParcelable, context: Context) {
        // Same early return as the sleep reminder, keyed on the nursing flag.
        if (!AppPrefs.isNursing(crianca)) {
            return
        }

        val horaAtual = DateUtils.helper.currentTime()
        val dataAtual = DateUtils.helper.currentDate()


        val mamadaFraldaParcelable = MamadaFraldaTroninhoParcelable(horaAtual, dataAtual, AppPrefs.getBreastSide(crianca), MamadaFraldaTroninhoParcelable.Tipo.MAMADA)

        val intentDisparo = Intent(context, MamadaTroninhoAddActivity::class.java)
        intentDisparo.putExtra("mamadafraldatroninho_parc", mamadaFraldaParcelable)
        // The type is also put as a separate extra under MamadaFraldaTroninhoParcelable.TIPO, next
        // to the record that already carries it.
        intentDisparo.putExtra(MamadaFraldaTroninhoParcelable.TIPO, MamadaFraldaTroninhoParcelable.Tipo.MAMADA)
        intentDisparo.putExtra("crianca_parcelable", crianca)

        val detailedIntent = Intent(context, MamadaActivity::class.java)
        detailedIntent.putExtras(intentDisparo.extras!!)
        val upIntent = Intent(context, ResumoActivity::class.java)
        upIntent.putExtra("crianca_parcelable", crianca)

        val stackBuilder = TipoStack.create(context, upIntent, detailedIntent, intentDisparo)

        // Uses the same shared counter as the sleep reminder, so the two stacks for one child
        // never share a request code.
        AnalyticsTracker.requestCode++
        val requestID = AnalyticsTracker.requestCode
        val pending = stackBuilder.getPendingIntent(requestID, PendingIntent.FLAG_UPDATE_CURRENT)
        val resources = context.resources
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel("meu_bebe_channel", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.description = "Amamentação"
            notificationChannel.lightColor = ContextCompat.getColor(context, R.color.colorPrimaryDark)
            notificationChannel.canShowBadge()
            notificationChannel.setShowBadge(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Built like the sleep notification, except that its shown time is the stored nursing
        // start.
        val builder = NotificationCompat.Builder(context, "meu_bebe_channel")
                .setSmallIcon(R.drawable.ic_stat_notify_icon)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                .setAutoCancel(true)
                .setContentTitle(resources.getString(R.string.mamada_notification_context_title, crianca.nome))
                .setContentText(resources.getString(R.string.mamada_notification_context_text))
                .setShowWhen(true)
                .setOngoing(true)
                .setWhen(AppPrefs.getNursingTime(crianca))
                .setContentIntent(pending)

        notificationManager.notify("mamada", crianca.id!!.toInt() + 2, builder.build())
    }

    /**
     * The child is passed both to the listener and as the query argument. The listener gets the
     * context it needs to set alarms for the appointments returned.
     */
    private fun loadConsultaAlarms(context: Context, crianca: CriancaParcelable) {
        AppointmentRepository.fetchConsultas(ConsultaAlarmListener(crianca, context), crianca)
    }

    /**
     * Works like the appointment step, for the child's medicines.
     */
    private fun loadRemedioAlarms(context: Context, crianca: CriancaParcelable) {
        RemedioRepository.fetchRemedios(RemedioAlarmListener(crianca, context), crianca)
    }

    private fun scheduleChildAlarms(context: Context, crianca: CriancaParcelable) {
        val alarmScheduler = AlarmScheduler.getInstance(context)
        // Vaccine alarms go straight to the AlarmScheduler singleton, with NoOpBooleanCallback as
        // the completion callback, so nothing here reacts to the outcome.
        alarmScheduler.scheduleVacinas(crianca, context, NoOpBooleanCallback)
    }

    // Monta a pilha ResumoActivity -> tela de detalhe -> tela de cadastro aberta pela notificação
    private object TipoStack {
        fun create(context: Context, upIntent: Intent, detailedIntent: Intent, intentDisparo: Intent): TaskStackBuilder {
            // TaskStackBuilder keeps the order of addNextIntent calls. The first intent added sits
            // at the bottom, and the last one is the screen the PendingIntent opens.
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addNextIntent(upIntent)
            stackBuilder.addNextIntent(detailedIntent)
            stackBuilder.addNextIntent(intentDisparo)
            return stackBuilder
        }
    }
}
