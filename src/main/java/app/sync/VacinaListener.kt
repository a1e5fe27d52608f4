/*
 * Collects every child of the snapshot as a VacinaCriancaParcelable, in snapshot order, and
 * delivers the list; an empty snapshot still delivers an empty list.
 */
package app.sync

import br.com.zenlafen.meubebe.model.VacinaCriancaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class VacinaListener(private val callback: ValueCallback<List<VacinaCriancaParcelable>>) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val dados = mutableListOf<VacinaCriancaParcelable>()

        for (snap in dataSnapshot.children) {
            val vacinaCrianca = snap.getValue(VacinaCriancaParcelable::class.java)
            // A null child makes !! throw, so nothing is delivered.
            dados.add(vacinaCrianca!!)
        }

        this.callback.accept(dados)
    }
}
