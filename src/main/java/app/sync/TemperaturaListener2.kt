/*
 * Builds a list of MamadaFraldaTroninhoParcelable records from a Firebase snapshot and hands it to
 * the callback in a single call. Each record's comentarios is taken from a second ZenlaFenModel
 * mapping of the same child. The list is then ordered with MamadaFraldaTroninhoDateTimeComparator
 * before it is delivered.
 */
package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot
import java.util.Collections

class TemperaturaListener2 internal constructor(private val callback: ValueCallback<List<MamadaFraldaTroninhoParcelable>>) :
        FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val mamadas = ArrayList<MamadaFraldaTroninhoParcelable>()
        for (childSnapshot in dataSnapshot.children) {
            // Each child is mapped twice, once to the feeding model and once to ZenlaFenModel for
            // comentarios; either mapping returning null throws.
            val mamada = childSnapshot.getValue(MamadaFraldaTroninhoParcelable::class.java)!!
            val mamadaModel = childSnapshot.getValue(ZenlaFenModel::class.java)!!
            mamada.comentarios = mamadaModel.comentarios
            mamadas.add(mamada)
        }
        // The sort runs once all children are collected, so the callback always gets the complete,
        // ordered list, or an empty one for an empty snapshot.
        Collections.sort(mamadas, MamadaFraldaTroninhoParcelable.MamadaFraldaTroninhoDateTimeComparator())
        callback.accept(mamadas)
    }
}
