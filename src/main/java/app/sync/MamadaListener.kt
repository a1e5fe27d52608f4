/*
 * Converts a one-shot Firebase snapshot into a list of MamadaFraldaTroninhoParcelable. The list is
 * sorted with the model's MamadaFraldaTroninhoDateTimeComparator and passed to the callback in one
 * accept call.
 */
package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot
import java.util.Collections

class MamadaListener(private val callback: ValueCallback<List<MamadaFraldaTroninhoParcelable>>) : FirebaseErrorListener() {

    /**
     * Every child is decoded twice. The typed decode gives the fields, and the ZenlaFenModel
     * decode gives the comments.
     */
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val itens = ArrayList<MamadaFraldaTroninhoParcelable>()
        for (snapshot in dataSnapshot.children) {
            // The !! throws when a child decodes to null, which aborts delivery for the whole
            // snapshot.
            val modelCasted = snapshot.getValue(MamadaFraldaTroninhoParcelable::class.java)!!
            val baseModel = snapshot.getValue(ZenlaFenModel::class.java)!!
            modelCasted.comentarios = baseModel.comentarios
            itens.add(modelCasted)
        }
        // Collections.sort is stable, so records that compare equal keep the order the snapshot
        // gave them.
        Collections.sort(itens, MamadaFraldaTroninhoParcelable.MamadaFraldaTroninhoDateTimeComparator())

        callback.accept(itens)

    }

}
