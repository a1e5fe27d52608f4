/*
 * Turns an appointment alarm broadcast into a notification. onReceive reads the appointment and
 * child ids from the intent and asks CriancaRepository for the child. It hands CriancaLoadCallback
 * this receiver, the appointment id and the context. postConsultaNotification is the internal
 * entry that builds and posts the notice: it opens ConsultasAddActivity when tapped, its title
 * carries the child's name with a gendered article, and it is posted only when the user's
 * preferences allow.
 */
package br.com.zenlafen.meubebe.ui.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import app.sync.CriancaRepository
import app.util.AnalyticsTracker
import app.util.AppPrefs
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.model.TipoGenero
import br.com.zenlafen.meubebe.ui.activity.ConsultasAddActivity
import com.crashlytics.android.Crashlytics
import java.util.Date

class ConsultasAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // Missing extras default to 0, and both ids go to the lookup unchecked.
            val consultaId = intent.getLongExtra("consulta_id_extra", 0)
            val criancaId = intent.getLongExtra("consulta_crianca_id_extra", 0)

            CriancaRepository.getChildById(criancaId, CriancaLoadCallback(this, consultaId, context))

        } catch (e: Exception) {
            Crashlytics.log("ConsultasAlarmReceiver.onReceive: $e")
        }
    }

    internal fun postConsultaNotification(context: Context, consultaParcelable: ConsultaParcelable) {
        val resultIntent = Intent(context, ConsultasAddActivity::class.java)
        // NEW_TASK is needed because the activity starts from a non-activity context; CLEAR_TASK
        // replaces any existing task with this one.
        resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        resultIntent.putExtra("crianca_parcelable", consultaParcelable.crianca)
        resultIntent.putExtra(ConsultasAddActivity.extraKey, consultaParcelable)

        val stackBuilder = TaskStackBuilder.create(context)
        // Adds the activity's declared parent chain, so Back from the opened screen leads into the
        // app rather than out of it.
        stackBuilder.addNextIntentWithParentStack(resultIntent)

        // Request code 1 with FLAG_CANCEL_CURRENT cancels any matching earlier pending intent
        // before creating one with these extras.
        val resultPendingIntent = stackBuilder.getPendingIntent(1, PendingIntent.FLAG_CANCEL_CURRENT)

        // An unknown child or gender counts as a boy: a girl named Ana gives "Consulta da Ana",
        // while a missing gender gives "Consulta do Ana".
        val isMenino = consultaParcelable.crianca?.genero?.let { TipoGenero.get(it).codigo == TipoGenero.MASCULINO.codigo } ?: true
        val titulo = "Consulta ".plus(if(isMenino) "do " else "da "). plus(consultaParcelable.crianca?.nome)
        // The body reads as the hospital, then the formatted date, then "às" and the hour, ending
        // with a period.
        val texto = String.format("%s, %s às %s.", consultaParcelable.hospital, DateUtils.helper.formatDate(consultaParcelable.data), consultaParcelable.hora)

        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from API 26; creating the same channel id on every
        // alarm is accepted by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("meu_bebe_channel", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            channel.setDescription("Consultas")
            channel.lightColor = ContextCompat.getColor(context, R.color.colorPrimaryDark)
            channel.canShowBadge()
            channel.setShowBadge(true)
            nm.createNotificationChannel(channel)
        }

        val mBuilder = NotificationCompat.Builder(context, "meu_bebe_channel")
        mBuilder.setTicker(titulo)
        mBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        mBuilder.setSmallIcon(R.drawable.ic_stat_notify_icon)
        mBuilder.setAutoCancel(true)
        mBuilder.setContentTitle(titulo)
        mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
        mBuilder.setLights(ContextCompat.getColor(context, R.color.colorPrimaryDark), 10, 10)
        mBuilder.setContentText(texto)
        mBuilder.setContentIntent(resultPendingIntent)

        // Vibration and posting are read from separate preferences, so turning notifications off
        // suppresses the notice while the analytics line below still runs.
        if (AppPrefs(context).isNotifyNewMessageVibrate)
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE)

        if (AppPrefs(context).isNotifyNewMessage)
            // The appointment id, cut to Int, is the notification id, so each appointment keeps
            // its own entry and a repeat alarm replaces it.
            nm.notify(consultaParcelable.id.toInt(), mBuilder.build())

        AnalyticsTracker.logMessage("Alarme disparou às:" + java.text.DateFormat.getDateTimeInstance().format(Date()))
    }
}
