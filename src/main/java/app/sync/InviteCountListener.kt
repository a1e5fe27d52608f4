/*
 * Completes the count that InviteListener starts: adds this snapshot's child count to the earlier
 * base count and hands the sum to InviteListener's callback.
 */
package app.sync

import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot

internal class InviteCountListener(private val parent: InviteListener, private val baseCount: Int) : FirebaseErrorListener() {
  override fun onDataChange(dataSnapshot: DataSnapshot) {
    val totals = dataSnapshot.childrenCount.toInt()
    val finalTotal = baseCount + totals
    parent.callback.accept(finalTotal)
  }
}
