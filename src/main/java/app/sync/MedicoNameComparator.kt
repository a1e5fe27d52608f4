/*
 * Orders doctors by name using plain String.compareTo, which is case-sensitive; a null name counts
 * as empty and therefore sorts first.
 */
package app.sync

import br.com.zenlafen.meubebe.model.MedicoParcelable

object MedicoNameComparator : Comparator<MedicoParcelable> {
    override fun compare(o1: MedicoParcelable, o2: MedicoParcelable): Int {
        val firstName = o1.nome ?: ""
        val secondName = o2.nome ?: ""
        return firstName.compareTo(secondName)
    }
}
