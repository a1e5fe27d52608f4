/*
 * Turns a Firebase allergy snapshot into a sorted list for one ValueCallback call. Each child that
 * maps to AlergiaParcelable also gets its comentarios from a second mapping to ZenlaFenModel. The
 * list is then sorted with AlergiaSintomasComparator, so sintomas runs descending.
 */
package app.sync

import br.com.zenlafen.meubebe.model.AlergiaParcelable
import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class AlergiaListener internal constructor(private val callback: ValueCallback<List<AlergiaParcelable>>) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val alergias = ArrayList<AlergiaParcelable>()
        for (snapshot in dataSnapshot.children) {
            val alergia = snapshot.getValue(AlergiaParcelable::class.java)
            // Children that map to null are skipped, but a null ZenlaFenModel mapping still
            // throws.
            if (alergia != null) {
                alergia.comentarios = snapshot.getValue(ZenlaFenModel::class.java)!!.comentarios
                alergias.add(alergia)
            }
        }

        // The list is sorted only after every child is read, so the callback never sees a partial
        // order.
        alergias.sortWith(AlergiaSintomasComparator)

        callback.accept(alergias)
    }
}
