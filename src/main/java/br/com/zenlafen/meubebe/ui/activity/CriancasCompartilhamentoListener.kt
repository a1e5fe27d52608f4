/*
 * Firebase value listener for share records. It parses every child into a
 * CompartilhamentoParcelable, drops the shared entries already in the activity's criancas list and
 * refreshes that list. Only then does it hand the parsed records to forwardLoadShares.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CompartilhamentoParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot

class CriancasCompartilhamentoListener(private val activity: CriancasListActivity) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val compartilhamentos = ArrayList<CompartilhamentoParcelable>()
        for (modelSnapshot in dataSnapshot.children) {
            // A child that maps to null throws here, before activity.criancas is touched.
            val compartilhamento = modelSnapshot.getValue(CompartilhamentoParcelable::class.java)!!
            compartilhamentos.add(compartilhamento)
        }
        // Shared entries of an earlier load are dropped here; own entries are left to CriancasDataListener.
        activity.criancas.removeAll { it.isCompartilhado == true }
        activity.refreshList()
        activity.forwardLoadShares(compartilhamentos)
    }
}
