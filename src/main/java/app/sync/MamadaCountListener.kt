/*
 * Counts the Firebase children whose tipo equals a given type and reports only that count. Each
 * child is mapped twice, to MamadaFraldaTroninhoParcelable and to ZenlaFenModel, and a null from
 * either mapping throws. tipo is compared as a string, so tipo 2 matches "2".
 */
package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class MamadaCountListener internal constructor(private val tipo: Int, private val callback: ValueCallback<Int>) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val mamadas = ArrayList<MamadaFraldaTroninhoParcelable>()
        for (snapshot in dataSnapshot.children) {
            val mamada = snapshot.getValue(MamadaFraldaTroninhoParcelable::class.java)!!
            mamada.comentarios = snapshot.getValue(ZenlaFenModel::class.java)!!.comentarios
            if (mamada.tipo == tipo.toString()) {
                mamadas.add(mamada)
            }
        }
        // Sorting does not change the size that is reported.
        mamadas.sortWith(MamadaDateComparator)
        callback.accept(mamadas.size)
    }
}
