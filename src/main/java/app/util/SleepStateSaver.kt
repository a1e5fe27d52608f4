/*
 * Holds a sleeping flag and a time, then writes both for the given child in a single apply so the
 * pair is saved together.
 */
package app.util

import br.com.zenlafen.meubebe.model.CriancaParcelable

internal class SleepStateSaver(private val dormindo: Boolean, private val hora: Long) : (CriancaParcelable) -> Unit {

    override fun invoke(value: CriancaParcelable) {
        saveState(value)
    }

    private fun saveState(crianca: CriancaParcelable) {
        // A child whose id is null throws at id!! before anything is written.
        AppPrefs.prefs!!.edit()
                .putBoolean("crianca_dormindo_" + crianca.id!!, dormindo)
                .putLong("crianca_dormindo_tempo_" + crianca.id!!, hora)
                .apply()
    }
}
