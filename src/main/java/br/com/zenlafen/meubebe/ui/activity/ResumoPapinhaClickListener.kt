/*
 * Logs a "Papinha" select_content analytics event, then opens PapinhaActivity through openScreen,
 * on every click.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker

class ResumoPapinhaClickListener(private val activity: ResumoActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        AnalyticsTracker.logEvent(activity, "Papinha", "select_content", "Navegar")
        activity.openScreen(PapinhaActivity::class.java)
    }


}
