/*
 * Lets a notification be dismissed through a PendingIntent. createCancelPendingIntent builds an
 * intent that carries the notification id. When that intent fires, the activity starts, cancels
 * the id with the NotificationManager and finishes at once without setting a layout.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class RemedioNotificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val notificationManager: NotificationManager = getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        // If the extra is missing, -1 is passed to cancel as it is.
        notificationManager.cancel(intent.getIntExtra("NOTIFICATION_ID", -1))
        finish()
    }

    companion object {

        fun createCancelPendingIntent(notificationId: Int, context: Context): PendingIntent {
            val intent = Intent(context, RemedioNotificationActivity::class.java)
            // NEW_TASK lets the intent be started from a context that is not an activity, and
            // CLEAR_TASK clears the task it starts in.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("NOTIFICATION_ID", notificationId)
            // The request code is the notification id, so each call only cancels the
            // PendingIntent previously returned for the same notification.
            return PendingIntent
                .getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        }
    }
}
