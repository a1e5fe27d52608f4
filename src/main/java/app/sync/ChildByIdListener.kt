/*
 * Scans a snapshot of child records and hands the first one whose id matches to the callback. If
 * none matches, the callback is never called. A record that reads back as null throws.
 */
package app.sync

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class ChildByIdListener(private val id: Long,
    private val callBack: ValueCallback<CriancaParcelable>
) : FirebaseErrorListener() {

  override fun onDataChange(dataSnapshot: DataSnapshot) {
    for (snapshot in dataSnapshot.children) {
      val parcelable = snapshot.getValue(CriancaParcelable::class.java)!!
      if (parcelable.id == id) {
        callBack.accept(parcelable)
        break
      }
    }
  }

}
