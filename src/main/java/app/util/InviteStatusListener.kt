/*
 * Scans the sharing entries in a database snapshot and shows a share notification once if any
 * invite still has status "0".
 */
package app.util

import android.content.Context
import br.com.zenlafen.meubebe.model.CompartilhamentoParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot

class InviteStatusListener internal constructor(private val context: Context) : FirebaseErrorListener() {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        var temConvitePendente = false
        for (child in dataSnapshot.children) {
            val compartilhamento = child.getValue(CompartilhamentoParcelable::class.java)
            // The flag only ever latches to true; a null entry value makes !! throw.
            temConvitePendente = ("0" == compartilhamento!!.statusConvite || temConvitePendente)
        }

        if (temConvitePendente) {
            NotificationHelper.showShareNotification(context)
        }
    }

}
