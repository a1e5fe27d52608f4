/*
 * Loads every weight entry, sorts them by data with PesoDateComparator and reports the newest
 * weight minus the oldest, so 3.2 then 4.1 gives about 0.9 and a loss gives a negative value;
 * fewer than two entries yield 0.
 */
package app.sync

import br.com.zenlafen.meubebe.model.PesoParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

internal class WeightListener(private val callback: ValueCallback<Float>) : FirebaseErrorListener() {

  override fun onDataChange(dataSnapshot: DataSnapshot) {
    val parcelableList = mutableListOf<PesoParcelable>()
    for (snapshot in dataSnapshot.children) {
      val pesoParcelable = snapshot.getValue(PesoParcelable::class.java)
      parcelableList.add(pesoParcelable!!)
    }

    parcelableList.sortWith(PesoDateComparator)

    if (parcelableList.isEmpty() || parcelableList.size == 1) {
      callback.accept(0f)
      return
    }

    val diff = parcelableList[parcelableList.size - 1].peso - parcelableList[0].peso
    callback.accept(diff)
  }
}
