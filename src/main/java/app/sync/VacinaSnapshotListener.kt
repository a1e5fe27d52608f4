/*
 * Reads every child of a snapshot as a VacinaParcelable and reports the list, unsorted, to the
 * given callback.
 */
package app.sync

import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class VacinaSnapshotListener(private val callBack: ValueCallback<List<VacinaParcelable>>) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val vacinaParcelables = ArrayList<VacinaParcelable>()
        for (child in dataSnapshot.children) {
            // Unlike the other listeners, a child that reads as null is skipped rather than
            // throwing.
            val vacina = child.getValue(VacinaParcelable::class.java)
            vacina?.let { vacinaParcelables.add(vacina) }
        }

        // The callback runs even when no child could be read, with an empty list.
        callBack.accept(vacinaParcelables)
    }
}
