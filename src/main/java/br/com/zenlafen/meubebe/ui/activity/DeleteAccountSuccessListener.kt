package br.com.zenlafen.meubebe.ui.activity

import com.google.firebase.auth.FirebaseUser
import d.b.b.a.g.g_2

internal class DeleteAccountSuccessListener<TResult>(val activity: ExcluirContaActivity, val user: FirebaseUser?) : g_2<Void> {
    override fun onSuccess(aVoid: Void?) {
        // Requires a non-null user; DeleteAccountCompleteListener handles the next step.
        user!!.w().a(activity, DeleteAccountCompleteListener<Void>(this))
    }
}
