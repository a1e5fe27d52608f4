/*
 * Orders BanhoParcelable records by a timestamp that DateUtils.combineDateAndTime builds from each
 * record's data and hora.
 */
package app.sync

import app.util.DateUtils
import br.com.zenlafen.meubebe.model.BanhoParcelable

// Most recent first.
object BanhoDateTimeDescComparator : Comparator<BanhoParcelable> {
    override fun compare(o1: BanhoParcelable, o2: BanhoParcelable): Int {
        // The arguments are swapped: o2's timestamp is compared against o1's, so a later bath
        // returns negative and sorts ahead.
        val date1 = DateUtils.combineDateAndTime(o2.data, o2.hora)
        val date2 = DateUtils.combineDateAndTime(o1.data, o1.hora)
        return date1.compareTo(date2)
    }
}
