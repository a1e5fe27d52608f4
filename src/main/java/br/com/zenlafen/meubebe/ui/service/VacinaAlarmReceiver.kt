/*
 * Handles vaccine alarm broadcasts. onReceive reads a child id from the intent and loads the child
 * through CriancaRepository with a VacinaAlarmListener. showVacinaNotification is internal so code
 * in this package can call it with the loaded child, and it builds the reminder. The notification
 * opens VacinasActivity on top of its declared parent stack and shows the child's formatted birth
 * date. It is posted only when the new-message preference is on.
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
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.TipoGenero
import br.com.zenlafen.meubebe.ui.activity.VacinasActivity
import app.sync.CriancaRepository
import app.util.AppPrefs
import app.util.AnalyticsTracker
import app.util.DateUtils
import com.crashlytics.android.Crashlytics
import java.text.DateFormat
import java.util.Date

/**
 * Usado para mostrar notificações relacionadas a uma vacina cadastrada
 */

/**
 * Dado que um evento ocorre ao disparar o alarme, é feito o tratamento de notificação
 * com as informações transmitidas via Intent.
 */
class VacinaAlarmReceiver : BroadcastReceiver() {

    /**
     * The firing time is logged before any checks run.
     */
    override fun onReceive(context: Context, intent: Intent) {
        AnalyticsTracker.logMessage("onReceive: chegou no receiver do alarme das vacinas")
        try {
            // A missing extra reads as 0 and ends processing quietly. Any exception raised while
            // starting the lookup goes to the Crashlytics log instead of escaping the receiver.
            val criancaId = intent.getLongExtra(CRIANCA_VACINA_PARCELABLE_ALARM, 0)
            if (criancaId == 0L) {
                return
            }
            CriancaRepository
                    .getChildById(criancaId, VacinaAlarmListener(this, context))
        } catch (exception: Exception) {
            Crashlytics.log("VacinaAlarmReceiver.onReceive: $exception")
        }
    }

    internal fun showVacinaNotification(crianca: CriancaParcelable, context: Context) {

        val repeatIntent = Intent(context, VacinasActivity::class.java)
        repeatIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        repeatIntent.putExtra("crianca_parcelable", crianca)

        val stackBuilder = TaskStackBuilder.create(context)
        // addNextIntentWithParentStack places VacinasActivity's declared parent activities beneath
        // it, so Back leads to them.
        stackBuilder.addNextIntentWithParentStack(repeatIntent)

        // The child id, narrowed to Int, is the request code. FLAG_CANCEL_CURRENT discards any
        // earlier PendingIntent with that code, so each alarm hands out a fresh one.
        val pendingIntent = stackBuilder.getPendingIntent(crianca.id!!.toInt(), PendingIntent.FLAG_CANCEL_CURRENT)

        //Recuperando o genero da criança, para poder definir o artigo definido correspondente
        val isMasculino = TipoGenero.get(crianca.genero!!).codigo == TipoGenero.MASCULINO.codigo
        // A child whose genero maps to the masculine code gets "Vacina do " followed by the name.
        // Any other code gives "Vacina da " followed by the name.
        val messageTitle = "Vacina ${if (isMasculino) "do " else "da "}${crianca.nome}"

        // The body text is the child's formatted birth date.
        val messageContextText = DateUtils.helper.formatDate(crianca.dataNascimento)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creates the shared channel on Android O and later before posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel("meu_bebe_channel", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.description = "Vacinas"
            notificationChannel.lightColor = ContextCompat.getColor(context, R.color.colorPrimaryDark)
            notificationChannel.canShowBadge()
            notificationChannel.setShowBadge(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val builder = NotificationCompat.Builder(context, "meu_bebe_channel")
        builder.setTicker(messageTitle)
        builder.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        builder.setSmallIcon(R.drawable.ic_stat_notify_icon)
        builder.setAutoCancel(true)
        builder.setContentTitle(messageTitle)
        builder.setContentText(messageContextText)
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
        // The LED blinks 10 ms on and 10 ms off in the primary dark colour.
        builder.setLights(ContextCompat.getColor(context, R.color.colorPrimaryDark), 10, 10)
        builder.setContentIntent(pendingIntent)

        // Vibration follows its own preference and is read separately from the posting check
        // below.
        if (AppPrefs(context).isNotifyNewMessageVibrate) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE)
        }

        // When new-message notifications are off, the notification is built but not posted. The
        // child id is also the notification id, so a repeat alarm for the same child replaces the
        // earlier one.
        if (AppPrefs(context).isNotifyNewMessage) {
            notificationManager.notify(crianca.id!!.toInt(), builder.build())
        }

        // Logged whether or not the notification was posted.
        AnalyticsTracker.logMessage("Alarme disparou às:"
                + DateFormat.getDateTimeInstance().format(Date()))
    }

    companion object {
        /**
         * Key of the long extra holding the child id, read in onReceive.
         */
        private val CRIANCA_VACINA_PARCELABLE_ALARM = "crianca_vacina_parcelable_alarm"
    }
}
