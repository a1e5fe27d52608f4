/*
 * Maps each child of a Firebase vaccine snapshot to VacinaParcelable and copies its comentarios
 * from a ZenlaFenModel mapping of the same child. The list is passed to the callback in snapshot
 * order, without sorting.
 */
package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class VacinaCatalogoListener internal constructor(private val callback: ValueCallback<List<VacinaParcelable>>) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val vacinas = ArrayList<VacinaParcelable>()
        for (snapshot in dataSnapshot.children) {
            // Each child must map to both VacinaParcelable and ZenlaFenModel, or the !! throws.
            val vacina = snapshot.getValue(VacinaParcelable::class.java)!!
            vacina.comentarios = snapshot.getValue(ZenlaFenModel::class.java)!!.comentarios
            vacinas.add(vacina)
        }
        // An empty snapshot still calls the callback, with an empty list.
        callback.accept(vacinas)
    }
}
