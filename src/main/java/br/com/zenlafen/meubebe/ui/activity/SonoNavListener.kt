/*
 * Click handler on ResumoActivity that logs a "Sono" navigation event, then opens SonoActivity via
 * openScreen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker

internal class SonoNavListener(private val activity: ResumoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        AnalyticsTracker.logEvent(activity, "Sono", "select_content", "Navegar")
        activity.openScreen(SonoActivity::class.java)
    }
}
