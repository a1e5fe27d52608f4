/*
 * Reads one DocumentosParcelable from the snapshot and passes it, possibly null, to the callBack
 * held by its DocumentosLoader owner.
 */
package app.sync

import br.com.zenlafen.meubebe.model.DocumentosParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot

class DocumentosListener( val owner: DocumentosLoader ) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val document = dataSnapshot.getValue(DocumentosParcelable::class.java)
        owner.callBack.accept(document)
    }

}
