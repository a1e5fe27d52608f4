/*
 * Handles a tap on the allergies entry: it records an analytics selection event labelled Alergias,
 * then asks the summary activity to open AlergiaActivity.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics

internal class AlergiaNavClickListener(private val activity: ResumoActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        AnalyticsTracker.logEvent(activity, "Alergias", FirebaseAnalytics.Event.SELECT_CONTENT, "Navegar")
        activity.openScreen(AlergiaActivity::class.java)
    }

}
