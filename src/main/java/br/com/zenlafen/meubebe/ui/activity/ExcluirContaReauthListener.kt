package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast
import com.google.firebase.auth.FirebaseUser
import d.b.b.a.g.e_2
import d.b.b.a.g.k_2

class ExcluirContaReauthListener<TResult>(private val activity: ExcluirContaActivity, private val user: FirebaseUser) : e_2<Void> {
    override fun a(task: k_2<Void>) {
        // Continues with this user only on success; any failure is reported as a wrong password.
        if (task.e())
            ExcluirContaActivity.onReauthenticated(activity, user)
        else
            Toast.makeText(activity, "Senha incorreta", Toast.LENGTH_LONG).show()
    }
}
