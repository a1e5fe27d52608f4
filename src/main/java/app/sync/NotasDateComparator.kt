/*
 * Orders NotasParcelable records by the timestamp combined from data and hora.
 */
package app.sync

import app.util.DateUtils
import br.com.zenlafen.meubebe.model.NotasParcelable

// Most recent first.
object NotasDateComparator : Comparator<NotasParcelable> {
    override fun compare(o1: NotasParcelable, o2: NotasParcelable): Int {
        // The arguments are swapped, so o2 is compared against o1 and later notes return negative.
        val date1 = DateUtils.combineDateAndTime(o2.data, o2.hora)
        val date2 = DateUtils.combineDateAndTime(o1.data, o1.hora)
        return date1.compareTo(date2)
    }
}
