/*
 * Decodes each child of a one-shot snapshot as TemperaturaParcelable and copies in comentarios
 * from a second ZenlaFenModel decode. It then sorts with TemperaturaDateTimeDescComparator and
 * delivers the list through one accept call.
 */
package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.TemperaturaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

internal class TemperaturaListCallback(private val callback: ValueCallback<List<TemperaturaParcelable>>) : FirebaseErrorListener() {
    public override fun onDataChange(dataSnapshot: DataSnapshot) {

        val itens = mutableListOf<TemperaturaParcelable>()
        for (snapshot in dataSnapshot.children) {
            // The !! throws if the child decodes to null, and then no list is delivered.
            val modelCasted = snapshot.getValue(TemperaturaParcelable::class.java)!!
            val baseModel = snapshot.getValue(ZenlaFenModel::class.java)!!
            // This replaces the typed comentarios even when the ZenlaFenModel value is null.
            modelCasted.comentarios = baseModel.comentarios
            itens.add(modelCasted)
        }
        itens.sortWith(TemperaturaDateTimeDescComparator())

        callback.accept(itens)

    }
}
