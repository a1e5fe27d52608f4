/*
 * Keeps one shared instance behind a synchronized lazy factory, so every caller gets the same
 * AdRequest, built once. Only the first call's context reaches the constructor.
 */
package br.com.zenlafen.meubebe.app

import android.content.Context
import com.google.android.gms.ads.AdRequest

class AdRequestHolder private constructor(context: Context){
    companion object {
        private var instance: AdRequestHolder? = null

        @Synchronized
        fun getOrCreate(context: Context): AdRequestHolder {
            if (instance == null) {
                instance = AdRequestHolder(context)
            }
            return instance!!
        }
    }

    val adRequest = AdRequest.Builder().build()
}
