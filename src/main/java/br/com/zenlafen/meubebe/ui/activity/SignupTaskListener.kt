package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast
import app.util.AnalyticsTracker
import app.util.FirebaseUtil
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class SignupTaskListener<TResult>(val form: CompletarCadastroClickListener) : OnCompleteListener<Void> {
    override fun a(task: Task<Void>) {
        // If task.e(), pending images upload and CompleteSignupCallback finishes signup; otherwise
        // progress hides and a retry toast shows.
        if (task.e()) {
            FirebaseUtil.uploadPendingImagens(form.activity, form.uid, CompleteSignupCallback<Boolean>(this))
        } else {
            AnalyticsTracker.logMessage("Falha ao completar cadastro! :-(")
            form.activity.hideProgress()
            Toast.makeText(form.activity, "Erro. Tente novamente.", Toast.LENGTH_SHORT).show()
        }
    }
}
