/*
 * Orders PapinhaParcelable records by the data of their amamentacao, in reverse string order.
 */
package app.sync

import br.com.zenlafen.meubebe.model.PapinhaParcelable

object PapinhaDateComparator : Comparator<PapinhaParcelable> {
    override fun compare(o1: PapinhaParcelable, o2: PapinhaParcelable): Int {
        // A missing amamentacao or data is compared as an empty string instead of throwing.
        return (o2.amamentacao?.data ?: "")
                .compareTo(o1.amamentacao?.data ?: "")
    }
}
