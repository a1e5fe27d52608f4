/*
 * Reads a single consulta node and hands it to the callback, with its comments copied from a
 * ZenlaFenModel view of the same node.
 */
package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

internal class ConsultaSnapshotListener(private val callBack: ValueCallback<ConsultaParcelable>) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val consultaParcelable = dataSnapshot.getValue(ConsultaParcelable::class.java)
        val zenlafenModel = dataSnapshot.getValue(ZenlaFenModel::class.java)
        // If the node maps to no ConsultaParcelable, the safe call skips the assignment and the
        // callback receives null; if no model maps, the comments become an empty string.
        consultaParcelable?.comentarios = if (zenlafenModel != null) zenlafenModel.comentarios else ""
        callBack.accept(consultaParcelable)
    }
}
