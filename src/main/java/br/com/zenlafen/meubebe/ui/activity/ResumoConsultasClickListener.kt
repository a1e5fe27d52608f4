/*
 * Logs a Navegar analytics event for Consultas, then opens ConsultasActivity through the
 * activity's openScreen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker

internal class ResumoConsultasClickListener(private val activity: ResumoActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AnalyticsTracker.logEvent(activity, "Consultas", "select_content", "Navegar")

        activity.openScreen(ConsultasActivity::class.java)
    }
}
