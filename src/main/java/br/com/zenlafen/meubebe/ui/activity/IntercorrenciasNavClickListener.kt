/*
 * Logs an analytics selection event labelled Intercorrências with action Navegar, then opens
 * IntercorrenciasActivity from the summary screen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics

internal class IntercorrenciasNavClickListener(private val activity: ResumoActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        AnalyticsTracker.logEvent(activity, "Intercorrências", FirebaseAnalytics.Event.SELECT_CONTENT, "Navegar")
        activity.openScreen(IntercorrenciasActivity::class.java)
    }

}
