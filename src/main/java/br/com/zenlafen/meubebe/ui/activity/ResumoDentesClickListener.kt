/*
 * Logs a "Dentes" select_content analytics event, then opens MarcarDentesActivity through
 * openScreen, on every click.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker

class ResumoDentesClickListener(private val activity: ResumoActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        AnalyticsTracker.logEvent(activity, "Dentes", "select_content", "Navegar")
        activity.openScreen(MarcarDentesActivity::class.java)
    }


}
