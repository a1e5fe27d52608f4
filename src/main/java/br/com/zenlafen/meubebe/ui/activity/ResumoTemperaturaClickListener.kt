/*
 * Logs a Temperatura navigation event, then opens TemperaturaActivity through the summary
 * activity's openScreen helper.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

import app.util.AnalyticsTracker

internal class ResumoTemperaturaClickListener(private val activity: ResumoActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        AnalyticsTracker.logEvent(activity, "Temperatura", "select_content", "Navegar")
        activity.openScreen(TemperaturaActivity::class.java)
    }
}
