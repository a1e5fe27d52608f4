package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker

/**
 * On a click, logs an analytics event and then opens the child card through ResumoActivity's
 * static helper.
 */
internal class ResumoChildCardClickListener(val activity: ResumoActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AnalyticsTracker.logEvent(activity, "Exibir cartão criança", "select_content", "Navegar")
        ResumoActivity.openChildCard(activity)
    }
}
