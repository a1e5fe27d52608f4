/*
 * Logs a Navegar analytics event for Altura, then opens AlturaActivity through the activity's
 * openScreen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker

internal class ResumoAlturaClickListener(private val activity: ResumoActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AnalyticsTracker.logEvent(activity, "Altura", "select_content", "Navegar")

        activity.openScreen(AlturaActivity::class.java)
    }
}
