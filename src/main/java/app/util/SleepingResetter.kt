/*
 * Shared function object that marks a child as not sleeping, keeping the stored start time that
 * getSleepTime still returns.
 */
package app.util

import br.com.zenlafen.meubebe.model.CriancaParcelable

internal class SleepingResetter private constructor() : (CriancaParcelable) -> Unit {

    override fun invoke(value: CriancaParcelable) {
        clear(value)
    }

    private fun clear(crianca: CriancaParcelable) {
        AppPrefs.prefs!!.edit()
                .putBoolean("crianca_dormindo_" + crianca.id!!, false)
                .apply()
    }

    companion object {
        val instance = SleepingResetter()
    }

}
