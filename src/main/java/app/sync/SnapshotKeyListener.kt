package app.sync

import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

/**
 * Same as SnapshotValueListener, except the children count goes to a Long callback.
 */
class SnapshotKeyListener( val callBack: ValueCallback<Long> ) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        callBack.accept(dataSnapshot.childrenCount)
    }

}
