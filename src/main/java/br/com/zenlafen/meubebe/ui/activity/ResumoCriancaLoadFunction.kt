/*
 * Runs as a function on a crianca. It reads that crianca's database node once. From the result, it
 * refreshes the crianca the activity holds, then shows documentos from the same snapshot.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.DocumentosParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import app.util.FirebaseUtil
import app.util.ifNotNull
import com.google.firebase.database.DataSnapshot

class ResumoCriancaLoadFunction(private val activity: ResumoActivity) : (CriancaParcelable) -> Unit {

    override fun invoke(crianca: CriancaParcelable) = loadDocumentos(crianca)

    fun loadDocumentos(it: CriancaParcelable) {
        FirebaseUtil.getCriancaReference(it).addListenerForSingleValueEvent(object : FirebaseErrorListener() {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Only when the activity already holds a crianca. isCompartilhado and
                // usuarioCrianca come from the held object and are copied onto the decoded one
                // instead of being read from the snapshot.
                ifNotNull(ResumoActivity.getCrianca(activity)) { crianca ->
                    val compartilhado = crianca.isCompartilhado
                    val usuarioCrianca = crianca.usuarioCrianca
                    // A null decode leaves the held crianca untouched.
                    val parcelable = dataSnapshot.getValue(CriancaParcelable::class.java)
                    if (parcelable != null) {
                        ResumoActivity.setCrianca(activity, parcelable)
                        ResumoActivity.getCrianca(activity)!!.isCompartilhado = compartilhado
                        ResumoActivity.getCrianca(activity)!!.usuarioCrianca = usuarioCrianca
                    }
                }
                // Runs whether or not a crianca was held; the same snapshot is decoded a second
                // time as DocumentosParcelable.
                ResumoActivity.showDocumentos(activity, dataSnapshot.getValue(DocumentosParcelable::class.java))
            }
        })
    }
}
