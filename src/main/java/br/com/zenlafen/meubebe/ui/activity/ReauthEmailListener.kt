package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast
import com.google.firebase.auth.FirebaseUser
import d.b.b.a.g.e_2
import d.b.b.a.g.k_2

internal class ReauthEmailListener<TResult>(private val activity: AlterarEmailActivity, private val user: FirebaseUser) : e_2<Void> {

    override fun a(task: k_2<Void>) {
        // If task.e(), continues with the user; otherwise calls finishAfterEmailChange and shows a
        // wrong-password toast.
        if (task.e()) {
            activity.onReauthSuccess(user)
        } else {
            activity.finishAfterEmailChange()
            Toast.makeText(activity, "Senha incorreta", Toast.LENGTH_LONG).show()
        }
    }
}
