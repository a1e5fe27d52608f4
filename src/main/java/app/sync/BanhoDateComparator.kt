/*
 * Orders bath records newest first: each record's date and time are combined into one timestamp,
 * and the second is compared against the first.
 */
package app.sync

import app.util.DateUtils
import br.com.zenlafen.meubebe.model.BanhoParcelable

object BanhoDateComparator : Comparator<BanhoParcelable> {
    override fun compare(banho1: BanhoParcelable, banho2: BanhoParcelable): Int {
        val banho1Timestamp = DateUtils.combineDateAndTime(banho1.data, banho1.hora)
        val banho2Timestamp = DateUtils.combineDateAndTime(banho2.data, banho2.hora)
        return banho2Timestamp.compareTo(banho1Timestamp)
    }
}
