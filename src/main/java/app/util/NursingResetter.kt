/*
 * Shared function object that marks a child as not nursing. It leaves that child's nursing start
 * time and breast side stored, unlike clearChildState.
 */
package app.util

import br.com.zenlafen.meubebe.model.CriancaParcelable

internal class NursingResetter private constructor() : (CriancaParcelable) -> Unit {

    override fun invoke(value: CriancaParcelable) {
        clear(value)
    }

    private fun clear(crianca: CriancaParcelable) {
        AppPrefs.prefs!!.edit()
                .putBoolean("crianca_mamando_" + crianca.id!!, false)
                .apply()
    }

    companion object {
        val instance = NursingResetter()
    }

}
