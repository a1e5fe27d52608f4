/*
 * Opens BulasActivity only when the device is online; offline, it shows a long usuario_offline
 * toast instead, and nothing is logged or opened.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.Toast
import app.util.AnalyticsTracker
import br.com.zenlafen.meubebe.R
import com.google.firebase.analytics.FirebaseAnalytics

internal class BulasNavClickListener(private val activity: ResumoActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (!activity.isNetworkConnected()) {
            Toast.makeText(activity, R.string.usuario_offline, Toast.LENGTH_LONG).show()

        } else {
            // The analytics event is logged only on the online path, just before navigation.
            AnalyticsTracker.logEvent(activity, "Bulas", FirebaseAnalytics.Event.SELECT_CONTENT, "Navegar")
            activity.openScreen(BulasActivity::class.java)
        }
    }

}
