package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot

class CriancasDataListener(private val activity: CriancasListActivity) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val criancas = ArrayList<CriancaParcelable>()
        for (modelSnapshot in dataSnapshot.children) {
            val crianca = modelSnapshot.getValue(CriancaParcelable::class.java)!!
            // Every child loaded here is marked not shared, whatever value was stored.
            crianca.isCompartilhado = false
            criancas.add(crianca)
        }
        // The old own entries are removed only after the whole snapshot parsed, so a null child that
        // throws leaves the list as it was. Shared entries already in the list are kept.
        activity.criancas.removeAll { it.isCompartilhado != true }
        activity.criancas.addAll(criancas)
        activity.refreshList()
    }
}
