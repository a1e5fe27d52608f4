/*
 * Callable object that logs a message, then destroys the AdView passed to it.
 */
package br.com.zenlafen.meubebe.app

import app.util.AnalyticsTracker
import com.google.android.gms.ads.AdView

object AdViewDestroyAction : (AdView) -> Unit {

    override fun invoke(adView: AdView) {
        AnalyticsTracker.logMessage("Destruiu a view do admob")
        adView.destroy()
    }
}
