/*
 * Orders weight entries by their data field, ascending; a null data throws.
 */
package app.sync

import br.com.zenlafen.meubebe.model.PesoParcelable

internal object PesoDateComparator : Comparator<PesoParcelable> {
  override fun compare(o1: PesoParcelable, o2: PesoParcelable): Int {
    return o1.data!!.compareTo(o2.data!!)
  }
}
