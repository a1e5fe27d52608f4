package br.com.zenlafen.meubebe.ui.activity

import com.google.android.gms.ads.b_2

class RelatoriosAdListener(private val activity: RelatoriosActivity) : b_2() {
    /**
     * When d() runs, the activity hides its interstitial ad.
     */
    override fun d() {
        RelatoriosActivity.hideInterstitialAd(activity)
    }
}
