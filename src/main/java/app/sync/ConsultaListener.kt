/*
 * Turns a one-time read of a child's consultas table into a list: each child node is mapped as a
 * ConsultaParcelable and again as a ZenlaFenModel for its comments, then the list is sorted and
 * handed to the owning ConsultasLoader's callback.
 */
package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot

internal class ConsultaListener(private val parent: ConsultasLoader) : FirebaseErrorListener() {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val consultasCopy = mutableListOf<ConsultaParcelable>()
        for (dataItem in dataSnapshot.children) {
            // If a child maps to null, the `!!` throws and no list reaches the callback for this
            // read.
            val consulta = dataItem.getValue(ConsultaParcelable::class.java)!!
            // The comments are read from the same node as a plain ZenlaFenModel
            val model = dataItem.getValue(ZenlaFenModel::class.java)
            consulta.comentarios = model!!.comentarios
            consultasCopy.add(consulta)
        }
        consultasCopy.sortWith(ConsultaComparator)
        parent.callBack.accept(consultasCopy)
    }
}
