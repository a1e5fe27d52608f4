package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker

/**
 * On a click, logs a navigation event to analytics and then opens ResumoGerenciarActivity through
 * the activity's openScreen.
 */
internal class ResumoGerenciadorClickListener(val activity: ResumoActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AnalyticsTracker.logEvent(activity, "Gerenciador", "select_content", "Navegar")
        activity.openScreen(ResumoGerenciarActivity::class.java)
    }

}
