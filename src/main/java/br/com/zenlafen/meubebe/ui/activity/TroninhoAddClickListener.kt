/*
 * Saves a Troninho entry directly from the summary screen. After logging analytics, it saves one
 * entry with the activity's next id and adds success and failure listeners that are bound to the
 * activity.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.generated.ViewIds
import app.sync.TroninhoRepository
import app.util.AnalyticsTracker
import app.util.ifNotNull
import br.com.zenlafen.meubebe.ui.component.ToastFailureListener

internal class TroninhoAddClickListener(private val activity: ResumoActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        AnalyticsTracker.logEvent(activity, "Troninho", "select_content", "ADD")
        // With no child selected nothing is saved, but the analytics event has already been
        // logged.
        ifNotNull(activity.crianca) { crianca ->
            val task = TroninhoRepository.saveTroninho(activity.getNextId(), crianca)

            task.addOnSuccessListener(activity, ResumoTroninhoSuccessListener(activity))
            task.addOnFailureListener(activity, ToastFailureListener(activity.javaClass, activity))

            // Only when the device is not connected is hojeTroninhoTextView also passed to
            // bindSyncTextView, with 2 and "troninho", right after the listeners are added.
            if (!activity.isNetworkConnected()) {
                activity.bindSyncTextView(activity.findViewById(ViewIds.hojeTroninhoTextView), 2, "troninho")
            }
        }
    }
}
