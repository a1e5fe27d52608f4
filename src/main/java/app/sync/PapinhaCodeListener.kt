/*
 * Turns each child of a Firebase snapshot into a PapinhaParcelable and hands the whole list to the
 * callback in one call once the loop ends. An empty snapshot gives an empty list.
 */
package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.PapinhaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

/**
 * Copies codigo from a ZenlaFenModel read of the same snapshot. The list keeps snapshot order and
 * is not sorted.
 */
class PapinhaCodeListener : FirebaseErrorListener {

    private val callback: ValueCallback<List<PapinhaParcelable>>

    constructor(callback: ValueCallback<List<PapinhaParcelable>>) {
        this.callback = callback
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val list = ArrayList<PapinhaParcelable>()
        for (snapshot in dataSnapshot.children) {
            // Either !! throws NullPointerException for a child that reads as null, and the
            // callback is then never reached for any of the children.
            val parcelable = snapshot.getValue(
                PapinhaParcelable::class.java
            )!!
            val model = snapshot.getValue(
                ZenlaFenModel::class.java
            )!!
            parcelable.codigo = model.codigo 
            list.add(parcelable)
        }
        callback.accept(list)
    }
}
