/*
 * Writes a child's nursing flag, time value and breast side to the shared preferences, under keys
 * that end in the child's id.
 */
package app.util

import br.com.zenlafen.meubebe.model.CriancaParcelable

internal class NursingStateSaver(private val mamando: Boolean, private val hora: Long, private val lado: Int) : (CriancaParcelable) -> Unit {

    /**
     * A child with a null id makes the !! throw.
     */
    override fun invoke(value: CriancaParcelable) {
        // The keys that isNursing, getNursingTime and getBreastSide read, in one editor.
        AppPrefs.prefs!!.edit()
                .putBoolean("crianca_mamando_" + value.id!!, mamando)
                .putLong("crianca_mamando_tempo_" + value.id!!, hora)
                .putInt("crianca_mamando_seio_" + value.id!!, lado)
                .apply()
    }
}
