/*
 * Reports each ad load to Answers as an ADS custom event, with the given name as an attribute
 * holding an empty value.
 */
package br.com.zenlafen.meubebe.app

class AdEventLogger(private val eventName: String) : com.google.android.gms.ads.AdListener() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        com.crashlytics.android.answers.Answers.getInstance().logCustom(com.crashlytics.android.answers.CustomEvent("ADS").putCustomAttribute(eventName, ""))
    }
}
