/*
 * Orders medicines by aPartirDe descending, because other is compared to remedio; a null aPartirDe
 * throws.
 */
package app.sync

import br.com.zenlafen.meubebe.model.RemedioParcelable

object RemedioComparator : Comparator<RemedioParcelable> {
    override fun compare(remedio: RemedioParcelable, other: RemedioParcelable): Int {
        return other.aPartirDe!!.compareTo(remedio.aPartirDe!!)
    }
}
