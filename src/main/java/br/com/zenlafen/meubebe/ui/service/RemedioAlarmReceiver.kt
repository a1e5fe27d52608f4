/*
 * Handles a medicine alarm broadcast. onReceive reads the child and medicine ids from the intent
 * and loads the child through CriancaRepository with a CriancaRemedioCallback. showNotification is
 * internal so other code in this package can call it with the loaded child and medicine. It builds
 * a high-importance notification on meu_bebe_channel with an OK action, posts it, and then asks
 * AlarmScheduler to schedule that medicine again.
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
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.RemedioParcelable
import br.com.zenlafen.meubebe.model.TipoDosagem
import br.com.zenlafen.meubebe.model.TipoGenero
import br.com.zenlafen.meubebe.ui.activity.RemedioNotificationActivity
import br.com.zenlafen.meubebe.ui.activity.RemediosAlertaActivity
import app.sync.CriancaRepository
import app.util.AppPrefs
import app.util.AnalyticsTracker
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

class RemedioAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AnalyticsTracker.logMessage("onReceive: chegou no receiver do alarme do remédio")

        // Missing extras read as 0. Both ids must be positive before the child is looked up;
        // otherwise the pair is logged as an AlarmReceiverError custom event and nothing else
        // happens.
        val remedioId = intent.getLongExtra(ALARM_ID, 0)
        val criancaId = intent.getLongExtra(CRIANCA_ID, 0)

        if (criancaId > 0 && remedioId > 0) {
            CriancaRepository
                    .getChildById(criancaId, CriancaRemedioCallback(this, remedioId, context))
        } else {
            Answers.getInstance().logCustom(CustomEvent("AlarmReceiverError")
                    .putCustomAttribute("idCrianca", criancaId)
                    .putCustomAttribute("idRemedio", remedioId))
        }
    }

    internal fun showNotification(crianca: CriancaParcelable, remedio: RemedioParcelable, context: Context) {
        // Tapping the notification opens RemediosAlertaActivity in a fresh task, because of
        // NEW_TASK plus CLEAR_TASK, with both the child and the medicine as extras.
        val repeatIntent = Intent(context, RemediosAlertaActivity::class.java)
        repeatIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        repeatIntent.putExtra("crianca_parcelable", crianca)
        repeatIntent.putExtra("br.com.zenlafen.meubebe.remedio_parc", remedio)

        try {
            // Picks the Portuguese article by gender: "do" for the masculine code and "da" for any
            // other. A null genero throws inside the try and lands in the catch, so no
            // notification is posted and no rescheduling happens.
            val artigoDefinido : String = if (TipoGenero.get(crianca.genero!!).codigo == TipoGenero.MASCULINO.codigo)
                "do" else "da"

            val messageTitle = "Remédio $artigoDefinido ${crianca.nome}"
            // With quantidadeDosagem 2, a dosage type whose descricao is "ml" and a medicine named
            // X, the text reads "Tomar 2 ml do remédio X".
            val messageContextText = "Tomar ${remedio.quantidadeDosagem} ${TipoDosagem.get(remedio.tipoDosagem).descricao}" +
                    " do remédio ${remedio.nome}"

            // The medicine id, narrowed to Int, serves as the notification id, the content
            // PendingIntent request code and the id given to the OK action. A later alarm for the
            // same medicine therefore replaces its earlier notification, and FLAG_UPDATE_CURRENT
            // refreshes that intent's extras.
            val notifyId = remedio.id.toInt()

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Channels exist only from Android O on. The builder below posts to meu_bebe_channel,
            // the same channel id the boot and vaccine receivers use.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel("meu_bebe_channel", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.description = "Remédios"
                notificationChannel.lightColor = ContextCompat.getColor(context, R.color.colorPrimaryDark)
                notificationChannel.canShowBadge()
                notificationChannel.setShowBadge(true)
                notificationManager.createNotificationChannel(notificationChannel)
            }

            val builder = NotificationCompat.Builder(context, "meu_bebe_channel")
            builder.setTicker(messageTitle)
            builder.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
            builder.setSmallIcon(R.drawable.ic_stat_notify_remedios)
            builder.setAutoCancel(true)
            builder.setContentTitle(messageTitle)
            builder.setContentText(messageContextText)
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            // The LED uses the primary dark colour and blinks 10 ms on and 10 ms off.
            builder.setLights(ContextCompat.getColor(context, R.color.colorPrimaryDark), 10, 10)
            builder.setContentIntent(PendingIntent.getActivity(context, notifyId, repeatIntent, PendingIntent.FLAG_UPDATE_CURRENT))
            builder.addAction(R.drawable.ic_check_black_24dp, "OK", RemedioNotificationActivity.createCancelPendingIntent(notifyId, context))

            // Vibration is added only when the user's vibrate preference is on. Sound is always
            // set above.
            if (AppPrefs(context).isNotifyNewMessageVibrate) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE)
            }

            notificationManager.notify(notifyId, builder.build())

            // Agenda o alarme do remédio novamente
            AlarmScheduler.getInstance(context).scheduleRemedio(remedio, crianca, context)
        } catch (e: Exception) {
            // Any failure is logged here. Because the rescheduling call sits inside the try, a
            // failure before it also means this medicine's alarm is not set again.
            AnalyticsTracker.logMessage("Erro ao notificar remédio: + " + e.message)
            e.printStackTrace()
        }
    }

    companion object {

        /**
         * Keys of the long extras that onReceive reads from the alarm intent.
         */
        private val CRIANCA_ID = "crianca_id_alarm"
        private val ALARM_ID = "remedio_id_alarm"
    }
}
