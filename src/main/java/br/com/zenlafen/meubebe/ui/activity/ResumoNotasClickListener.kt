/*
 * Logs a "Notas" select_content analytics event, then opens NotasActivity through openScreen, on
 * every click.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker

class ResumoNotasClickListener(private val activity: ResumoActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        AnalyticsTracker.logEvent(activity, "Notas", "select_content", "Navegar")
        activity.openScreen(NotasActivity::class.java)
    }


}
