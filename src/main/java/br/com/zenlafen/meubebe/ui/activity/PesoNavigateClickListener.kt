/*
 * Logs a Peso select_content Navegar analytics event, then opens PesoActivity from the summary
 * screen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker

internal class PesoNavigateClickListener(private val activity: ResumoActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        AnalyticsTracker.logEvent(activity, "Peso", "select_content", "Navegar")

        activity.openScreen(PesoActivity::class.java)
    }
}
