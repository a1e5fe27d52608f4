/*
 * Performs the same decode, comment copy and descending sort as TemperaturaListCallback. It
 * reaches its callback through the TemperaturaLoader that created it, reading loader.callback at
 * delivery time.
 */
package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.TemperaturaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot

internal class TemperaturaListener(private val loader: TemperaturaLoader) : FirebaseErrorListener() {
    public override fun onDataChange(dataSnapshot: DataSnapshot) {
        val itens = mutableListOf<TemperaturaParcelable>()

        for (snapshot in dataSnapshot.children) {
            val modelCasted = snapshot.getValue(TemperaturaParcelable::class.java)!!
            val baseModel = snapshot.getValue(ZenlaFenModel::class.java)!!
            modelCasted.comentarios = baseModel.comentarios

            itens.add(modelCasted)
        }
        // After this sort, the first item has the latest combined data and hora.
        itens.sortWith(TemperaturaDateTimeComparator())

        loader.callback.accept(itens)
    }
}
