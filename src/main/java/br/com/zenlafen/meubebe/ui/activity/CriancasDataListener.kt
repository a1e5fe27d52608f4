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
        // The old entries are cleared only after the whole snapshot parsed, so a null child that
        // throws leaves the list as it was.
        activity.criancas.clear()
        activity.criancas.addAll(criancas)
        activity.refreshList()
    }
}
