package br.com.zenlafen.meubebe.app

class AdEventLogger(private val eventName: String) : com.google.android.gms.ads.AdListener() {

    /**
     * Runs the base handling first, then records eventName under "ADS".
     */
    override fun e() {
        super.e()
        com.crashlytics.android.answers.Answers.E().a(com.crashlytics.android.answers.CustomEvent("ADS").a(eventName, ""))
    }
}
