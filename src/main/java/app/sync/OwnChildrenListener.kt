/*
 * Reads each child node as a CriancaParcelable marked not shared, then passes them all, in
 * snapshot order, in one callback.
 */
package app.sync

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class OwnChildrenListener(private val callBack: ValueCallback<List<CriancaParcelable>>) : FirebaseErrorListener() {

  override fun onDataChange(dataSnapshot: DataSnapshot) {

    val tempResult = arrayListOf<CriancaParcelable>()

    for (snapshot in dataSnapshot.children) {
      val parcelable = snapshot.getValue(CriancaParcelable::class.java)
      parcelable?.isCompartilhado = false
      // A child that reads as null throws here, so no list is passed.
      tempResult.add(parcelable!!)
    }
    callBack.accept(tempResult)
  }

}
