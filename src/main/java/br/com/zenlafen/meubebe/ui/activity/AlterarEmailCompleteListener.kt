package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast

import d.b.b.a.g.e_2
import d.b.b.a.g.k_2

internal class AlterarEmailCompleteListener(private val activity: AlterarEmailActivity) : e_2<Void> {

    override fun a(task: k_2<Void>) {
        // When task.e() is false nothing happens: no toast and no navigation.
        if (task.e()) {
            AlterarEmailActivity.finishAfterEmailChange(activity)
            if (task.e()) {
                Toast.makeText(activity, "E-mail alterado com sucesso! ", Toast.LENGTH_LONG).show()
                activity.onBackPressed()
            } else {
                val message = "E-mail não pode ser alterado"
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            }
        }
    }
}
