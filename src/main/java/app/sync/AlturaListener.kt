/*
 * Turns a one-shot snapshot of a child's height records into a list sorted newest first and hands
 * it to the callback. Each child node is read twice: once as AlturaParcelable for the record, and
 * once as ZenlaFenModel only to copy its comentarios. A node that maps to null throws.
 */
package app.sync

import br.com.zenlafen.meubebe.model.AlturaParcelable
import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class AlturaListener(private val callback: ValueCallback<List<AlturaParcelable>>) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val list = ArrayList<AlturaParcelable>()
        for (alturaSnapshot in dataSnapshot.children) {
            val altura = alturaSnapshot.getValue(AlturaParcelable::class.java)!!
            altura.comentarios = alturaSnapshot.getValue(ZenlaFenModel::class.java)!!.comentarios
            list.add(altura)
        }
        // The list is sorted in place before the callback runs, so the caller receives it already
        // ordered.
        list.sortWith(AlturaDateComparator).also {
            callback.accept(list)
        }
    }
}
