/*
 * Walks every child of the received snapshot, converts each to CompartilhamentoParcelable and
 * passes it to activity.letIfNotNull together with a ShareNotificationLambda built for that child,
 * which deletes the entry and its invite notification when invoked.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CompartilhamentoParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot

class CompartilhamentoChildListener(private val activity: CriancaAddActivity) : FirebaseErrorListener() {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        for (snapshot in dataSnapshot.children) {
            val compartilhamento = snapshot.getValue(CompartilhamentoParcelable::class.java)

            activity.letIfNotNull(compartilhamento, ShareNotificationLambda(snapshot, compartilhamento))
        }
    }

}
