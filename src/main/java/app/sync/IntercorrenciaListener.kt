/*
 * Turns a one-shot Firebase snapshot into a list of IntercorrenciaParcelable. Each child is
 * decoded twice: once as IntercorrenciaParcelable for its fields, and once as ZenlaFenModel for
 * its comentarios. The list is then sorted by IntercorrenciaDateComparator and handed to the
 * callback in a single accept call.
 */
package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.IntercorrenciaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

internal class IntercorrenciaListener(private val callback: ValueCallback<List<IntercorrenciaParcelable>>) : FirebaseErrorListener() {
    public override fun onDataChange(dataSnapshot: DataSnapshot) {
        val itens = mutableListOf<IntercorrenciaParcelable>()

        for (childSnapshot in dataSnapshot.children) {
            // The !! throws when a child decodes to null, so one such child stops the whole
            // delivery and the callback is not called.
            val modelCasted = childSnapshot.getValue(IntercorrenciaParcelable::class.java)!!
            val baseModel = childSnapshot.getValue(ZenlaFenModel::class.java)!!
            // The comments come from the ZenlaFenModel decode and overwrite the typed decode's
            // value.
            modelCasted.comentarios = baseModel.comentarios

            itens.add(modelCasted)
        }
        // After this sort, the first item has the greatest data.
        itens.sortWith(IntercorrenciaDateComparator())

        callback.accept(itens)
    }
}
