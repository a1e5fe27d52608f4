/*
 * Sorts circumference records by their data field in ascending order; it throws if either record's
 * data is null.
 */
package app.sync

import br.com.zenlafen.meubebe.model.CircunferenciaParcelable

internal object DataComparator : Comparator<CircunferenciaParcelable> {

	override fun compare(lhs: CircunferenciaParcelable, rhs: CircunferenciaParcelable): Int {
		return lhs.data!!.compareTo(rhs.data!!)
	}
}
