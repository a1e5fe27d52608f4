/*
 * Builds and posts the app's two notifications, a share invitation and a report for a child, both
 * on channel "meu_bebe_channel" with the same icon, lights, sound, share action and auto-cancel.
 * Each show method opens a different activity on tap and drops vibration from the defaults when
 * the vibrate preference in AppPrefs is off. Each then hands the built notification to
 * postNotification, which creates the channel on API 26 and later before notifying. Both use tag
 * "MeuBebeMessage" with id 0, so a new notification replaces whichever one is showing.
 */
package app.util

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.TipoGenero
import br.com.zenlafen.meubebe.ui.activity.CompartilhamentoConviteActivity
import br.com.zenlafen.meubebe.ui.activity.RelatoriosActivity

object NotificationHelper {
    /**
     * Tapping opens CompartilhamentoConviteActivity with a MeuBebeMessage marker extra, and the
     * action button opens a system chooser that sends the share text as plain text.
     */
    fun showShareNotification(context: Context) {
        val resources = context.resources
        val picture = BitmapFactory.decodeResource(resources, R.drawable.example_picture)

        val builder = NotificationCompat.Builder(context, "meu_bebe_channel")
        builder.setDefaults(Notification.DEFAULT_ALL)
        builder.setSmallIcon(R.drawable.ic_assignment_white_18dp)
        builder.setContentTitle("Novo Compartilhamento")
        builder.setContentText("Alguém deseja compartilhar dados com você!")
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.setLargeIcon(picture)
        builder.setTicker("Compartilhamento")
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
        builder.setLights(ContextCompat.getColor(context, R.color.colorPrimaryDark), 10, 10)

        val intent = Intent(context, CompartilhamentoConviteActivity::class.java).putExtra("MeuBebeMessage", "MeuBebeMessage")

        val contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setContentIntent(contentIntent)

        builder.addAction(R.drawable.ic_compartilhar, resources.getString(R.string.action_share_meu_bebe),
                PendingIntent.getActivity(context, 0, Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.intent_share)),
                        resources.getString(R.string.action_share_meu_bebe)),
                        PendingIntent.FLAG_UPDATE_CURRENT))

        builder.setAutoCancel(true)

        // Clears only the vibrate bit: DEFAULT_ALL is -1, with all bits set, and ANDing it with
        // the inverse of DEFAULT_VIBRATE (2) keeps the sound and lights defaults. This call
        // replaces the setDefaults made earlier.
        if (!AppPrefs(context).isNotifyNewMessageVibrate) {
            builder.setDefaults(Notification.DEFAULT_ALL and Notification.DEFAULT_VIBRATE.inv())
        }
        val n: Notification = builder.build()

        postNotification(context, n)
    }

    /**
     * The title gets the article "do" when the child's gender code matches MASCULINO and "da"
     * otherwise, followed by the name; crianca.genero must be non-null or the !! throws.
     */
    fun showReportNotification(context: Context, crianca: CriancaParcelable) {
        val resources = context.resources
        val picture = BitmapFactory.decodeResource(resources, R.drawable.example_picture)

        val genero = crianca.genero!!
        val title = resources.getString(R.string.meu_bebe_message_notification_relatorio_titulo,
                if (TipoGenero.get(genero).codigo == TipoGenero.MASCULINO.codigo) "do" else "da",
                crianca.nome)

        val message = resources.getString(R.string.meu_bebe_message_notification_relatorio_texto, crianca.nome)

        val builder = NotificationCompat.Builder(context, "meu_bebe_channel")
        builder.setDefaults(Notification.DEFAULT_ALL)
        builder.setSmallIcon(R.drawable.ic_assignment_white_18dp)
        builder.setContentTitle(title)
        builder.setContentText(message)
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.setLargeIcon(picture)
        builder.setTicker("Relatórios")
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
        builder.setLights(ContextCompat.getColor(context, R.color.colorPrimaryDark), 10, 10)

        val intent = Intent(context, RelatoriosActivity::class.java).putExtra("MeuBebeMessage", "MeuBebeMessage").putExtra("crianca_parcelable", crianca)

        // Extras do not tell PendingIntents apart, so with request code 0 and FLAG_UPDATE_CURRENT
        // an existing pending report intent takes this crianca_parcelable, and a tap opens the
        // latest child's reports.
        val contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        builder.setContentIntent(contentIntent)

        builder.addAction(R.drawable.ic_compartilhar, resources.getString(R.string.action_share_meu_bebe),
                PendingIntent.getActivity(context, 0, Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.intent_share)),
                        resources.getString(R.string.action_share_meu_bebe)),
                        PendingIntent.FLAG_UPDATE_CURRENT))

        builder.setAutoCancel(true)

        if (!AppPrefs(context).isNotifyNewMessageVibrate) {
            builder.setDefaults(Notification.DEFAULT_ALL and Notification.DEFAULT_VIBRATE.inv())
        }

        val n: Notification = builder.build()
        postNotification(context, n)
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private fun postNotification(context: Context, n: Notification) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From API 26 a notification on a channel that does not exist yet is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(android.app.NotificationChannel("meu_bebe_channel", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH))
        }
        nm.notify("MeuBebeMessage", 0, n)
    }
}
