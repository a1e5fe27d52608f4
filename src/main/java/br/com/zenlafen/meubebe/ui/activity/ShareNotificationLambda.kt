/*
 * Deletes one share record and the invite notification tied to it; invoke ignores its argument and
 * acts on the record and snapshot given at construction.
 */
package br.com.zenlafen.meubebe.ui.activity

import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.CompartilhamentoParcelable
import com.google.firebase.database.DataSnapshot

internal class ShareNotificationLambda(private val snapshot: DataSnapshot, private val compartilhamento: CompartilhamentoParcelable?) : (CompartilhamentoParcelable) -> Unit {

    fun removeCompartilhamento() {
        snapshot.ref.removeValue()
        // The invite key joins sender, recipient and child with underscores, so u1, u2 and c9 give
        // u1_u2_c9; a null part is written as null.
        val idConvite = StringBuilder()
                .append(compartilhamento?.idUsuarioDe).append("_")
                .append(compartilhamento?.idUsuarioPara).append("_")
                .append(compartilhamento?.crianca).toString()
        // A missing recipient falls back to an empty id for the user reference lookup.
        val idUsuarioPara = compartilhamento?.idUsuarioPara ?: ""
        FirebaseUtil.getUsuarioReference(idUsuarioPara).child("notificacao_compartilhamento").child(idConvite).removeValue()
    }

    override fun invoke(p1: CompartilhamentoParcelable) {
        removeCompartilhamento()
    }

}
