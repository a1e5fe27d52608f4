package app.sync

import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

/**
 * Passes the snapshot's children count straight to the callback, untyped and unchecked.
 */
class SnapshotValueListener( val callBack: ValueCallback<Any> ) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        callBack.accept(dataSnapshot.childrenCount)
    }

}
