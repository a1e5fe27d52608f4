package app.sync

import br.com.zenlafen.meubebe.model.VacinaCriancaParcelable
import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

/**
 * Builds the child's vaccine records in snapshot order, each carrying its vaccine from id_vacina,
 * and passes them on in one callback.
 */
class VacinaCriancaListener(private val callback: ValueCallback<List<VacinaCriancaParcelable>>) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val dados = ArrayList<VacinaCriancaParcelable>()

        for (snap in dataSnapshot.children) {
            val vacinaCrianca = snap.getValue(VacinaCriancaParcelable::class.java)!!
            vacinaCrianca.vacina = VacinaParcelable((snap.value as HashMap<*, *>)["id_vacina"] as Long)
            dados.add(vacinaCrianca)
        }

        callback.accept(dados)
    }
}
