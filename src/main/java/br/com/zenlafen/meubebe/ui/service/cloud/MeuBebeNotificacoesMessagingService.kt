/*
 * Turns each incoming push message into a system notification that opens SplashScreenActivity,
 * then sends a broadcast so that other components can react. The title and body come from the
 * message data under keys held in string resources, with default strings used when a key is
 * absent. Token handling is inherited from MeuBebeFirebaseInstanceIdService.
 */
package br.com.zenlafen.meubebe.ui.service.cloud

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.util.AnalyticsTracker
import app.util.AppPrefs
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.ui.activity.SplashScreenActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MeuBebeNotificacoesMessagingService : MeuBebeFirebaseInstanceIdService() {

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    // The payload is logged only when present, but a notification is shown either way, using the
    // default texts if the data is empty.
    if (remoteMessage.data.isNotEmpty()) {
      AnalyticsTracker.logMessage("Message data payload: " + remoteMessage.data)
    }

    showNotification(this, remoteMessage.data)
  }

  private fun showNotification(context: Context, values: Map<String, String>) {
    val title_key = getString(R.string.notificacao_title_key)
    val body_key = getString(R.string.notificacao_body_key)

    val title = values[title_key] ?: getString(R.string.notificacao_title)
    val body = values[body_key] ?: getString(R.string.notificacao_body)

    val resultIntent = Intent(context, SplashScreenActivity::class.java)
    resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    // Fixed request code 1 with FLAG_CANCEL_CURRENT means each new notification cancels the
    // earlier PendingIntent, so only the latest tap action stays valid.
    val resultPendingIntent = PendingIntent.getActivity(this, 1,
        resultIntent, PendingIntent.FLAG_CANCEL_CURRENT)

    // Monta a notificação: texto, cor, ícone, som, cancelamento automático, título, ticker e ação ao tocar
    val mBuilder = NotificationCompat.Builder(context, "meu_bebe_channel")
    mBuilder.setTicker(body)
    mBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
    mBuilder.setSmallIcon(R.drawable.ic_stat_notify_icon)
    mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
    mBuilder.setAutoCancel(true)
    mBuilder.setContentTitle(title)
    mBuilder.setContentText(body)
    mBuilder.setContentIntent(resultPendingIntent)

    // Vibration is added only when the user preference is on; sound and the other settings are set
    // explicitly above.
    if (AppPrefs(context).isNotifyNewMessageVibrate) {
      mBuilder.setDefaults(Notification.DEFAULT_VIBRATE)
    }

    val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // From API 26 a notification on a channel that does not exist yet is dropped.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Creating a channel whose id already exists adds nothing new, so repeating this on each
      // message is harmless; the id must match the one given to the builder.
      mNotificationManager.createNotificationChannel(NotificationChannel("meu_bebe_channel", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH))
    }
    // The fixed id 0 makes each notification replace the one shown before instead of stacking.
    mNotificationManager.notify(0, mBuilder.build())

    val notificationReceived = Intent()
    // A receiver for this action learns only that a message arrived; no extras are attached.
    notificationReceived.action = "br.com.zenlafen.meubebe.ui.service.cloud.MeuBebeNotificacoesMessagingService"
    sendBroadcast(notificationReceived)
  }

  companion object

}
