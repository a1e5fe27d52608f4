package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.SonoParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

/**
 * Decodes every child under the sono path, then hands the sorted list to the callback in one call.
 */
internal class SonoListener(private val callback: ValueCallback<List<SonoParcelable>>) : FirebaseErrorListener() {
    public override fun onDataChange(dataSnapshot: DataSnapshot) {
        val itens = mutableListOf<SonoParcelable>()

        for (snapshot in dataSnapshot.children) {
            // The `!!` throws if a child decodes to null, and that aborts the whole delivery.
            val modelCasted = snapshot.getValue(SonoParcelable::class.java)!!
            val baseModel = snapshot.getValue(ZenlaFenModel::class.java)!!
            // The comments come from a second decode of the same child, as ZenlaFenModel, and
            // overwrite what the SonoParcelable decode set.
            modelCasted.comentarios = baseModel.comentarios

            itens.add(modelCasted)
        }
        itens.sortWith(SonoComparator)

        callback.accept(itens)
    }
}
