/*
 * Logs a Temperatura select_content ADD analytics event first, then opens the temperature dialog
 * on ResumoActivity.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker

/**
 * Listener de clique do botão adicionar temperatura
 *
 */
internal class TemperaturaClickListener(private val activity: ResumoActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        AnalyticsTracker.logEvent(activity, "Temperatura", "select_content", "ADD")
        activity.showTemperaturaDialog()
    }
}
