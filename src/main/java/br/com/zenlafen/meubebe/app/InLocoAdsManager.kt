/*
 * Lazily created singleton that configures the ad SDK options once, setting the ads key and
 * turning logging off, then returns that same options object.
 */
package br.com.zenlafen.meubebe.app

import android.content.Context
import com.nornera.android.ads.NorneRaOptions

class InLocoAdsManager private constructor(context: Context) {

    init {
        // options lives in the companion, so the context passed on the first getInstance call sets
        // it for the whole process.
        options = NorneRaOptions.getInstance(context)
        options!!.setAdsKey("YOUR_INLOCO_ADS_KEY")
        options!!.setLogEnabled(false)
    }

    fun getOptions(): NorneRaOptions? {
        return options
    }

    companion object {
        private var instance: InLocoAdsManager? = null

        private var options: NorneRaOptions? = null

        fun getInstance(context: Context): InLocoAdsManager {
            // Locking on the companion stops two threads from both running the constructor.
            synchronized(this) {
                if (instance == null) {
                    instance = InLocoAdsManager(context)
                }
                return instance!!
            }
        }
    }
}
