/*
 * Handles the end of re-authentication. On success it passes the activity and user to
 * onReauthenticated; on failure it only shows "Senha incorreta", and nothing else is notified.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast
import com.google.firebase.auth.FirebaseUser
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ExcluirContaReauthListener<TResult>(private val activity: ExcluirContaActivity, private val user: FirebaseUser) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful)
            ExcluirContaActivity.onReauthenticated(activity, user)
        else
            Toast.makeText(activity, "Senha incorreta", Toast.LENGTH_LONG).show()
    }
}
