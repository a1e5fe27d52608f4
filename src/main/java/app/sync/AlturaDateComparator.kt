/*
 * Orders height records newest first: both dates are parsed leniently and compared with the
 * arguments swapped, and an unparseable date throws.
 */
package app.sync

import app.util.DateUtils
import br.com.zenlafen.meubebe.model.AlturaParcelable

object AlturaDateComparator : Comparator<AlturaParcelable> {
    override fun compare(altura1: AlturaParcelable, altura2: AlturaParcelable): Int {
        val date1 = DateUtils.parseDateLenient(altura2.data)!!
        val date2 = DateUtils.parseDateLenient(altura1.data)!!
        return date1.compareTo(date2)
    }
}
