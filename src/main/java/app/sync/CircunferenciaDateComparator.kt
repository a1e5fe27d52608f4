/*
 * Orders CircunferenciaParcelable records by their data strings, in reverse.
 */
package app.sync

import br.com.zenlafen.meubebe.model.CircunferenciaParcelable

object CircunferenciaDateComparator : Comparator<CircunferenciaParcelable> {
    override fun compare(o1: CircunferenciaParcelable, o2: CircunferenciaParcelable): Int {
        // Strings are compared as text, o2 against o1. A null data on either side throws.
        return o2.data!!.compareTo(o1.data!!)
    }
}
