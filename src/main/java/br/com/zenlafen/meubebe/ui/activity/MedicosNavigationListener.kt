/*
 * Click listener on ResumoActivity that logs a "Médicos" analytics event, then opens
 * MedicoActivity.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker

private class MedicosNavigationListener(
    private val activity: ResumoActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        AnalyticsTracker.logEvent(activity, "Médicos", "select_content", "Navegar")
        activity.openScreen(MedicoActivity::class.java)
    }
}
