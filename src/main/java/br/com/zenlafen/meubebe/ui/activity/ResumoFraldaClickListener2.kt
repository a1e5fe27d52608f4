package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.AnalyticsTracker

/**
 * On a click, logs a diaper add event to analytics and then asks the activity to add a diaper
 * entry.
 */
internal class ResumoFraldaClickListener2(val activity: ResumoActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AnalyticsTracker.logEvent(activity, "Fralda", "select_content", "ADD")
        activity.addFralda()
    }
}
