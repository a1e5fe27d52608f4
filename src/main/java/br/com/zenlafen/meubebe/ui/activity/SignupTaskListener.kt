package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast
import app.util.AnalyticsTracker
import app.util.FirebaseUtil
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class SignupTaskListener<TResult>(val form: CompletarCadastroClickListener) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // If task.isSuccessful, pending images upload and CompleteSignupCallback finishes signup; otherwise
        // progress hides and a retry toast shows.
        if (task.isSuccessful) {
            FirebaseUtil.uploadPendingImagens(form.activity, form.uid, CompleteSignupCallback<Boolean>(this))
        } else {
            AnalyticsTracker.logMessage("Falha ao completar cadastro! :-(")
            form.activity.hideProgress()
            Toast.makeText(form.activity, "Erro. Tente novamente.", Toast.LENGTH_SHORT).show()
        }
    }
}
