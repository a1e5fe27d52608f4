package app.sync

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.VacinaCriancaParcelable
import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class VacinaCriancaFinder internal constructor(private val vacinaId: Long, private val crianca: CriancaParcelable,
                                               private val callback: ValueCallback<VacinaCriancaParcelable?>) : FirebaseErrorListener() {

    /**
     * Stops at the first child whose id equals vacinaId. If none match, the callback receives
     * null.
     */
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        var vacinaCrianca: VacinaCriancaParcelable? = null

        for (snapshot in dataSnapshot.children) {
            val proposedVacinaCrianca = snapshot.getValue(VacinaCriancaParcelable::class.java)!!

            if (proposedVacinaCrianca.id == vacinaId) {
                vacinaCrianca = proposedVacinaCrianca
                vacinaCrianca!!.crianca = crianca

                // The value must be a HashMap holding a Long under id_vacina, or these casts
                // throw.
                val values = snapshot.value as HashMap<*, *>

                // This local shadows the constructor's vacinaId. It holds id_vacina, not the id
                // matched above.
                val vacinaId = values["id_vacina"] as Long
                vacinaCrianca.vacina = VacinaParcelable(vacinaId)
                break
            }
        }
        callback.accept(vacinaCrianca)
    }
}
