package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast

import com.google.firebase.auth.FirebaseUser

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class SenhaAlteradaTaskListener<TResult>(val activity: AlterarSenhaActivity, val user: FirebaseUser)
    : OnCompleteListener<Void> {

    /**
     * When the task succeeds, user goes on to onReauthenticated; otherwise onPasswordChanged runs
     * and an incorrect-password toast is shown.
     */
    override fun onComplete(task: Task<Void>)
            = if (task.isSuccessful) activity.onReauthenticated(user) else {
        activity.onPasswordChanged()
        Toast.makeText(activity, "Senha incorreta", Toast.LENGTH_LONG).show()
    }
}
