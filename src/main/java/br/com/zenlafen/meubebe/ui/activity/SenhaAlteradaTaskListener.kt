package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast

import com.google.firebase.auth.FirebaseUser

import d.b.b.a.g.e_2
import d.b.b.a.g.k_2

internal class SenhaAlteradaTaskListener<TResult>(val activity: AlterarSenhaActivity, val user: FirebaseUser)
    : e_2<Void> {

    /**
     * When task.e() is true, user goes on to onReauthenticated; otherwise onPasswordChanged runs
     * and an incorrect-password toast is shown.
     */
    override fun a(task: k_2<Void>)
            = if (task.e()) activity.onReauthenticated(user) else {
        activity.onPasswordChanged()
        Toast.makeText(activity, "Senha incorreta", Toast.LENGTH_LONG).show()
    }
}
