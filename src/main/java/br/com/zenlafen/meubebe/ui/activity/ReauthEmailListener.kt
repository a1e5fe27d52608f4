/*
 * Receives the result of a reauthentication task started by AlterarEmailActivity and routes it
 * back to that activity. The FirebaseUser is captured at construction so it can be passed on once
 * the task succeeds.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast
import com.google.firebase.auth.FirebaseUser
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class ReauthEmailListener<TResult>(private val activity: AlterarEmailActivity, private val user: FirebaseUser) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        // On success, continues with the user; otherwise calls finishAfterEmailChange and shows a
        // wrong-password toast.
        if (task.isSuccessful) {
            activity.onReauthSuccess(user)
        } else {
            activity.finishAfterEmailChange()
            Toast.makeText(activity, "Senha incorreta", Toast.LENGTH_LONG).show()
        }
    }
}
