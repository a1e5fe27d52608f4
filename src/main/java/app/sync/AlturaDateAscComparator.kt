/*
 * Orders height records ascending by their data field; a null data on either side throws.
 */
package app.sync

import br.com.zenlafen.meubebe.model.AlturaParcelable

object AlturaDateAscComparator : Comparator<AlturaParcelable> {

  override fun compare(parcelable: AlturaParcelable, t1: AlturaParcelable): Int {
    return parcelable.data!!.compareTo(t1.data!!)
  }

}
