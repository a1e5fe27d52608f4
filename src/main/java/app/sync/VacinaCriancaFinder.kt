/*
 * Searches a Firebase snapshot for the child's vaccine record with a given id and reports it, or
 * null, through the callback once per data change. A match gets the constructor's crianca and a
 * VacinaParcelable built from the raw id_vacina value.
 */
package app.sync

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.VacinaCriancaParcelable
import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class VacinaCriancaFinder internal constructor(private val vacinaCriancaId: Long, private val crianca: CriancaParcelable,
                                               private val callback: ValueCallback<VacinaCriancaParcelable?>) : FirebaseErrorListener() {

    /**
     * Stops at the first child whose id equals vacinaCriancaId. If none match, the callback
     * receives null.
     */
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        var vacinaCrianca: VacinaCriancaParcelable? = null

        for (snapshot in dataSnapshot.children) {
            // Every child read up to the match must map to VacinaCriancaParcelable, or the !!
            // throws.
            val proposedVacinaCrianca = snapshot.getValue(VacinaCriancaParcelable::class.java)!!

            if (proposedVacinaCrianca.id == vacinaCriancaId) {
                vacinaCrianca = proposedVacinaCrianca
                // The found record is given the crianca passed to the constructor.
                vacinaCrianca!!.crianca = crianca

                // The raw value is read as a map to reach id_vacina, and a value that is not a
                // HashMap throws on the cast.
                val values = snapshot.value as HashMap<*, *>

                // The cast needs id_vacina to be present and stored as a Long, and a missing key
                // or a value of another type throws.
                val idVacina = values["id_vacina"] as Long
                // Only the vaccine id is set here.
                vacinaCrianca.vacina = VacinaParcelable(idVacina)
                break
            }
        }
        callback.accept(vacinaCrianca)
    }
}
