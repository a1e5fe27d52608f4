/*
 * Click handler for ResumoActivity that logs a "Circunferência" navigation event first and then
 * opens CircunferenciaActivity via openScreen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker

internal class CircunferenciaNavListener(private val activity: ResumoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        AnalyticsTracker.logEvent(activity, "Circunferência", "select_content", "Navegar")
        activity.openScreen(CircunferenciaActivity::class.java)
    }
}
