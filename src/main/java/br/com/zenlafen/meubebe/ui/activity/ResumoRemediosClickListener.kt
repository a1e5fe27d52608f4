/*
 * On any click, logs a "Remédios" select_content event through AnalyticsTracker, then opens
 * RemediosActivity through the ResumoActivity's openScreen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker

internal class ResumoRemediosClickListener(private val activity: ResumoActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        AnalyticsTracker.logEvent(activity, "Remédios", "select_content", "Navegar")
        activity.openScreen(RemediosActivity::class.java)
    }
}
