/*
 * Logs an ADD analytics event for Banhos, then opens the banho screen through ResumoActivity's
 * static helper.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker

internal class ResumoBanhosClickListener(private val activity: ResumoActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AnalyticsTracker.logEvent(activity, "Banhos", "select_content", "ADD")

        ResumoActivity.openBanhoScreen(activity)
    }
}
