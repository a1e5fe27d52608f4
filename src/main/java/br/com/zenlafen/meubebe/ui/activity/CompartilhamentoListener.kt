/*
 * Rebuilds the activity's share list from a Firebase snapshot, keeping only entries whose crianca
 * matches the current child's id as text, sorts them by name, then rebuilds the adapter.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CompartilhamentoParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot

class CompartilhamentoListener(private val activity: CompartilhamentoCriancaActivity) : FirebaseErrorListener() {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // Clearing first makes each data change replace the list instead of appending to it.
        activity.compartilhamentos.clear()

        for (ds in dataSnapshot.children) {
            val parcelable = ds.getValue(CompartilhamentoParcelable::class.java)
            if (parcelable?.crianca == activity.crianca?.id?.toString()) {
                activity.compartilhamentos.add(parcelable!!)
            }
        }

        activity.compartilhamentos.sortWith(CompartilhamentoNomeComparator.NOME_ASC)

        activity.setupAdapter()
    }
}
