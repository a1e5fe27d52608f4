package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.IntercorrenciaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

internal class IntercorrenciaListener(private val loader: ValueCallback<List<IntercorrenciaParcelable>>) : FirebaseErrorListener() {
    /**
     * Same decode-and-merge as the sono listener, for the intercorrencias path.
     */
    public override fun onDataChange(dataSnapshot: DataSnapshot) {
        val itens = mutableListOf<IntercorrenciaParcelable>()

        // The loop variable shadows the parameter. Inside the loop it is each child, not the
        // parent snapshot.
        for (dataSnapshot in dataSnapshot.children) {
            val modelCasted = dataSnapshot.getValue(IntercorrenciaParcelable::class.java)!!
            val baseModel = dataSnapshot.getValue(ZenlaFenModel::class.java)!!
            // The comments come from the ZenlaFenModel decode and overwrite the typed decode's
            // value.
            modelCasted.comentarios = baseModel.comentarios

            itens.add(modelCasted)
        }
        // Sorted newest first by data before delivery.
        itens.sortWith(IntercorrenciaDateComparator())

        loader.accept(itens)
    }
}
