/*
 * Handles the end of the password-change task. It calls onPasswordChanged on every outcome. On
 * success it shows a toast and goes back; on failure it only shows a toast, and the screen stays
 * open.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class AlterarSenhaResultListener<TResult>(private val activity: AlterarSenhaActivity) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        AlterarSenhaActivity.onPasswordChanged(activity)
        if (task.isSuccessful) {
            Toast.makeText(activity, "Senha alterada com sucesso!", Toast.LENGTH_LONG).show()
            activity.onBackPressed()
        } else
            Toast.makeText(activity, "Senha não pode ser alterada", Toast.LENGTH_LONG).show()
    }
}
