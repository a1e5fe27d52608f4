/*
 * Logs a "Relatório" analytics event, then asks ResumoActivity to open RelatoriosActivity through
 * openScreen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

import app.util.AnalyticsTracker

internal class RelatorioNavigateClickListener(val activity: ResumoActivity)
    : View.OnClickListener {

    override fun onClick(view: View) {
        AnalyticsTracker.logEvent(activity, "Relatório", "select_content", "Navegar")
        activity.openScreen(RelatoriosActivity::class.java)
    }
}
