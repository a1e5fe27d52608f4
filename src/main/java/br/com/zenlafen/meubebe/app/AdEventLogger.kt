package br.com.zenlafen.meubebe.app

class AdEventLogger(private val eventName: String) : com.google.android.gms.ads.b_2() {

    /**
     * Runs the base handling first, then records eventName under "ADS".
     */
    override fun e() {
        super.e()
        com.crashlytics.android.a.b_2.E().a(com.crashlytics.android.a.t("ADS").a(eventName, ""))
    }
}
