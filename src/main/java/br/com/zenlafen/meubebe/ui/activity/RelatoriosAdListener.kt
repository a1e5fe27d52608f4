package br.com.zenlafen.meubebe.ui.activity

import com.google.android.gms.ads.AdListener

class RelatoriosAdListener(private val activity: RelatoriosActivity) : AdListener() {
    /**
     * When d() runs, the activity hides its interstitial ad.
     */
    override fun d() {
        RelatoriosActivity.hideInterstitialAd(activity)
    }
}
