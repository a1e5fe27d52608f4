/*
 * Firebase listener that scans the snapshot's children and delivers the first one whose
 * deserialized id equals remedioId; if none matches, callback is never called.
 */
package app.sync

import br.com.zenlafen.meubebe.model.RemedioParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class RemedioByIdListener(private val remedioId: Long, private val callback: ValueCallback<RemedioParcelable>) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        for (snap in dataSnapshot.children) {
            val remedio = snap.getValue(RemedioParcelable::class.java)
            // A child that deserializes to null makes remedio!! throw.
            if (remedio!!.id == this.remedioId) {
                this.callback.accept(remedio)
                break
            }
        }
    }
}
