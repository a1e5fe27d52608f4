/*
 * Click handler on ResumoActivity that logs a "Banhos" navigation event, then opens BanhoActivity
 * through openScreen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker

internal class BanhoNavListener(private val activity: ResumoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        AnalyticsTracker.logEvent(activity, "Banhos", "select_content", "Navegar")
        activity.openScreen(BanhoActivity::class.java)
    }
}
