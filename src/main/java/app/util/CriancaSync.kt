package app.util

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot

/**
 * Reloads the child's record from its node (the owner's node for a shared child). The shared flag
 * and the owner are not stored in the record, so the held ones are kept.
 */
object CriancaSync {

    fun refresh(crianca: CriancaParcelable?, callBack: (CriancaParcelable) -> Unit) {
        crianca ?: return
        FirebaseUtil.getCriancaReference(crianca).addListenerForSingleValueEvent(object : FirebaseErrorListener() {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val atualizada = dataSnapshot.getValue(CriancaParcelable::class.java) ?: return
                atualizada.isCompartilhado = crianca.isCompartilhado
                atualizada.usuarioCrianca = crianca.usuarioCrianca
                callBack(atualizada)
            }
        })
    }
}
