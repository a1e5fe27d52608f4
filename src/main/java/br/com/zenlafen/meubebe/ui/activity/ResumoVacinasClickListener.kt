/*
 * Logs a Navegar analytics event for Vacinas, then opens VacinasActivity through the activity's
 * openScreen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker

internal class ResumoVacinasClickListener(private val activity: ResumoActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AnalyticsTracker.logEvent(activity, "Vacinas", "select_content", "Navegar")

        activity.openScreen(VacinasActivity::class.java)
    }
}
