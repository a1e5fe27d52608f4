/*
 * Builds a child's vaccine records from a one-time snapshot. Each record gets the owner's crianca
 * and a VacinaParcelable made from the stored id_vacina. The list goes to the owner's callBack
 * unsorted, in snapshot order.
 */
package app.sync

import br.com.zenlafen.meubebe.model.VacinaCriancaParcelable
import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot

class VacinaCriancaSnapshotListener(private val owner: VacinaCriancaQueryLambda) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val vacinaCriancaParcelables = ArrayList<VacinaCriancaParcelable>()
        for (child in dataSnapshot.children) {
            // A child that reads as null throws here.
            val vacinaCriancaParcelable = child.getValue(VacinaCriancaParcelable::class.java)!!
            vacinaCriancaParcelable.crianca = owner.crianca
            // The record only holds the vaccine's id.
            val map = child.value as HashMap<*, *>
            val idVacina = map["id_vacina"] as Long
            val vacina = VacinaParcelable(idVacina)
            vacinaCriancaParcelable.vacina = vacina
            vacinaCriancaParcelables.add(vacinaCriancaParcelable)
        }

        // No sorting is applied, unlike the banho and notas listeners.
        owner.callBack.accept(vacinaCriancaParcelables)
    }
}
