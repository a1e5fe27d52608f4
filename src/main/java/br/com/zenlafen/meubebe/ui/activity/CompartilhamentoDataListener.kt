/*
 * Rebuilds the invite screen's sharing list from a Firebase snapshot, then redraws it.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CompartilhamentoParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener

import com.google.firebase.database.DataSnapshot

class CompartilhamentoDataListener(private val activity: CompartilhamentoConviteActivity) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // Cleared first so each snapshot replaces the list rather than appending duplicates.
        activity.compartilhamentos.clear()
        for (child in dataSnapshot.children) {
            val list = activity.compartilhamentos
            // The non-null assertion throws if any child fails to map to a record.
            val compartilhamento = child.getValue(CompartilhamentoParcelable::class.java)!!
            list.add(compartilhamento)
        }
        activity.populateList()
    }
}
