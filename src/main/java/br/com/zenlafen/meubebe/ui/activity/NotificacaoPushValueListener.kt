/*
 * Rebuilds the activity's notification list from one database snapshot, sorts it newest first and
 * shows it.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.NotificacaoPush
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot

/**
 * Get the notification list
 */
class NotificacaoPushValueListener(val activity: ListaPushNotificationActivity) : FirebaseErrorListener() {

    override fun onDataChange(dataSnapshot: DataSnapshot) {

        // Clearing first makes each snapshot replace the list instead of adding to it.
        ListaPushNotificationActivity.getNotificacoes(activity).clear()

        ListaPushNotificationActivity.hideProgressOf(activity)

        dataSnapshot.children.forEach { pushSnapshot ->
            val push = pushSnapshot.getValue(NotificacaoPush::class.java)
            // A child whose value is null throws here.
            ListaPushNotificationActivity.getNotificacoes(activity).add(push!!)

        }

        ListaPushNotificationActivity.getNotificacoes(activity).sortWith(NotificacaoPushDateComparator.NEWEST_FIRST)

        ListaPushNotificationActivity.showList(activity)

    }
}
