/*
 * Builds the vaccine list from a one-shot snapshot and skips children that map to null. Unlike the
 * other listeners, it does not sort and keeps the snapshot's child order.
 */
package app.sync

import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class VaccineListener(private val callback: ValueCallback<List<VacinaParcelable>>) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val vacinas = ArrayList<VacinaParcelable>()
        for (data in dataSnapshot.children) {
            val vacina = data.getValue(VacinaParcelable::class.java)
            if (vacina != null)
                vacinas.add(vacina)
        }
        callback.accept(vacinas)
    }
}
