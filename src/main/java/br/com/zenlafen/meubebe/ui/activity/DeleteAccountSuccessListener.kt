/*
 * After a preceding task succeeds, deletes the Firebase user and hands the result to
 * DeleteAccountCompleteListener.
 */
package br.com.zenlafen.meubebe.ui.activity

import com.google.firebase.auth.FirebaseUser
import com.google.android.gms.tasks.OnSuccessListener

internal class DeleteAccountSuccessListener<TResult>(val activity: ExcluirContaActivity, val user: FirebaseUser?) : OnSuccessListener<Void> {
    override fun onSuccess(aVoid: Void?) {
        // user!! throws if null was passed in.
        user!!.delete().addOnCompleteListener(activity, DeleteAccountCompleteListener<Void>(this))
    }
}
