/*
 * Handles the end of an e-mail change task. It always calls finishAfterEmailChange first, whatever
 * the result. On success it shows a confirmation toast and leaves the screen; on failure it only
 * shows an error toast.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class AlterarEmailCompleteListener(private val activity: AlterarEmailActivity) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        AlterarEmailActivity.finishAfterEmailChange(activity)
        if (task.isSuccessful) {
            Toast.makeText(activity, "E-mail alterado com sucesso! ", Toast.LENGTH_LONG).show()
            activity.onBackPressed()
        } else {
            val message = "E-mail não pode ser alterado"
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }
}
