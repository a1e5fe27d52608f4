package br.com.zenlafen.meubebe.ui.activity

import com.google.android.gms.ads.AdListener

class RelatoriosAdListener(private val activity: RelatoriosActivity) : AdListener() {
    /**
     * When the interstitial has loaded, the activity shows it.
     */
    override fun onAdLoaded() {
        RelatoriosActivity.showInterstitialAdOf(activity)
    }
}
