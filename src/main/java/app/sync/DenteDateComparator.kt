/*
 * Sorts DenteParcelable by data in descending string order; a null data on either side throws.
 */
package app.sync

import br.com.zenlafen.meubebe.model.DenteParcelable
import java.util.Comparator

internal object DenteDateComparator : Comparator<DenteParcelable> {

    override fun compare(dente1: DenteParcelable, dente2: DenteParcelable): Int {
        return dente2.data!!.compareTo(dente1.data!!)
    }
}
