package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast
import d.b.b.a.g.e_2
import d.b.b.a.g.k_2

class AlterarSenhaResultListener<TResult>(private val activity: AlterarSenhaActivity) : e_2<Void> {
    override fun a(task: k_2<Void>) {
        // Runs on success and failure alike; only success closes the screen.
        AlterarSenhaActivity.onPasswordChanged(activity)
        if (task.e()) {
            Toast.makeText(activity, "Senha alterada com sucesso!", Toast.LENGTH_LONG).show()
            activity.onBackPressed()
        } else
            Toast.makeText(activity, "Senha não pode ser alterada", Toast.LENGTH_LONG).show()
    }
}
