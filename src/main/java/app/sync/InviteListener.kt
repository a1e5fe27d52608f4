/*
 * Counts the children of the snapshot it is attached to, then runs one query for sharing
 * notifications whose statusConvite equals "1"; InviteCountListener adds both counts, so 2
 * children plus 3 matches delivers 5.
 */
package app.sync

import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

internal class InviteListener(internal val callback: ValueCallback<Int>) : FirebaseErrorListener() {
  override fun onDataChange(dataSnapshot: DataSnapshot) {
    val baseCount = dataSnapshot.childrenCount.toInt()
    FirebaseUtil.notificacaoCompartilhamentoReference.orderByChild("statusConvite").equalTo("1")
        .addListenerForSingleValueEvent(InviteCountListener(this, baseCount))
  }
}
