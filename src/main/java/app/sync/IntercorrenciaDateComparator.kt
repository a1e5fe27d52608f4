/*
 * Sorts intercorrencias in descending order of data by comparing rhs.data to lhs.data; a null data
 * on either side throws.
 */
package app.sync

import br.com.zenlafen.meubebe.model.IntercorrenciaParcelable

internal class IntercorrenciaDateComparator : Comparator<IntercorrenciaParcelable> {
    public override fun compare(lhs: IntercorrenciaParcelable, rhs: IntercorrenciaParcelable): Int {
        return rhs.data!!.compareTo(lhs.data!!)
    }
}
