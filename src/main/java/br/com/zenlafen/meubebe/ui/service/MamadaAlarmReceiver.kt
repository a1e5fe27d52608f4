/*
 * Posts a feeding reminder when a feeding alarm fires. onReceive takes the feeding record and
 * child id from the intent, skips a zero id, and looks the child up through CriancaRepository. The
 * lookup gets a MamadaCriancaCallback holding this receiver. showMamadaNotification builds a
 * notice that opens MamadaActivity with the MAMADA type and tells how many hours have passed since
 * the last feeding. It posts only when notifications are enabled.
 */
package br.com.zenlafen.meubebe.ui.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import app.sync.CriancaRepository
import app.sync.FeedingRepository
import app.util.AnalyticsTracker
import app.util.AppPrefs
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.activity.MamadaActivity
import com.crashlytics.android.Crashlytics
import java.util.Date

class MamadaAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // Null when the extra is missing; the callback then fails here and the catch logs it.
            val mamadaParcelable = intent.getParcelableExtra<MamadaFraldaTroninhoParcelable>("MAMADA_EXTRA")
            val criancaId = intent.getLongExtra("EXTRA_ID_CRIANCA", 0)

            // A missing child id reads as 0, and the alarm is then dropped without a lookup.
            if(criancaId == 0L) return

            CriancaRepository.getChildById(criancaId, MamadaCriancaCallback(this, mamadaParcelable!!, context))

        } catch (e: Exception) {
            Crashlytics.log("MamadasAlarmReceiver.onReceive: $e")
        }
    }


    internal fun showMamadaNotification(context: Context, mamadaParcelable: MamadaFraldaTroninhoParcelable) {
        val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.example_picture)

        val resultIntent = Intent(context, MamadaActivity::class.java)
        resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        resultIntent.putExtra("crianca_parcelable", mamadaParcelable.crianca)
        // Only the child and the MAMADA type are passed on, not the feeding record itself.
        resultIntent.putExtra(MamadaFraldaTroninhoParcelable.TIPO, MamadaFraldaTroninhoParcelable.Tipo.MAMADA)

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntentWithParentStack(resultIntent)

        // Request code 1 with FLAG_CANCEL_CURRENT cancels any matching earlier pending intent
        // before creating one with these extras.
        val resultPendingIntent = stackBuilder.getPendingIntent(1, PendingIntent.FLAG_CANCEL_CURRENT)

        // The !! throws when the child or its name is missing; this title is used only as the
        // ticker, and the content title is the bare name.
        val titulo = mamadaParcelable.crianca?.nome!!.plus(" precisa mamar.")
        val titulo2 = mamadaParcelable.crianca?.nome
        val advice = "%sh desde a última mamada%s."
        // The hour count comes from the user's reminder setting, not from the record's time. A
        // setting of 3 gives "3h desde a última mamada", followed directly by whatever
        // describeSeio returns and a period.
        val conteudo = String.format(advice, AppPrefs(context).listaAmamentarHoras, FeedingRepository.describeSeio(mamadaParcelable))

        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Shares its channel id with the appointment alarms, so whichever receiver runs last sets
        // the channel's description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("meu_bebe_channel", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            channel.setDescription("Amamentação")
            channel.lightColor = ContextCompat.getColor(context, R.color.colorPrimaryDark)
            channel.canShowBadge()
            channel.setShowBadge(true)
            nm.createNotificationChannel(channel)
        }

        val mBuilder = NotificationCompat.Builder(context, "meu_bebe_channel")
        mBuilder.setTicker(titulo)
        mBuilder.setColor(ContextCompat.getColor(context, R.color.grupo_2))
        mBuilder.setSmallIcon(R.drawable.ic_mamada_notify)
        mBuilder.setLargeIcon(bitmap)
        mBuilder.setAutoCancel(true)
        mBuilder.setContentTitle(titulo2)
        mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
        mBuilder.setLights(ContextCompat.getColor(context, R.color.colorPrimaryDark), 10, 10)
        mBuilder.setContentText(conteudo)
        mBuilder.setContentIntent(resultPendingIntent)

        if (AppPrefs(context).isNotifyNewMessageVibrate)
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE)

        if (AppPrefs(context).isNotifyNewMessage)
            // With the fixed id 300000, each new feeding reminder replaces the previous one
            // instead of stacking, whatever the child.
            nm.notify(300000, mBuilder.build())

        AnalyticsTracker.logMessage("Alarme disparou às:" + java.text.DateFormat.getDateTimeInstance().format(Date()))
    }
}
