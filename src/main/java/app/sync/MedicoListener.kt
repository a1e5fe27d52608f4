/*
 * Builds the doctor list from a one-shot snapshot, skipping children that map to null. It sorts
 * the list by name through MedicoNameComparator and then hands it to the callback.
 */
package app.sync

import br.com.zenlafen.meubebe.model.MedicoParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class MedicoListener(private val callback: ValueCallback<List<MedicoParcelable>>) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val medicos = ArrayList<MedicoParcelable>()
        for (data in dataSnapshot.children) {
            val medico = data.getValue(MedicoParcelable::class.java)
            if (medico != null)
                medicos.add(medico)
        }
        medicos.sortWith(MedicoNameComparator)
        callback.accept(medicos)
    }
}
