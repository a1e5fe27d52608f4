package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast
import app.util.AnalyticsTracker
import app.util.FirebaseUtil
import d.b.b.a.g.e_2
import d.b.b.a.g.k_2

internal class SignupTaskListener<TResult>(val form: CompletarCadastroClickListener) : e_2<Void> {
    override fun a(task: k_2<Void>) {
        // If task.e(), pending images upload and CompleteSignupCallback finishes signup; otherwise
        // progress hides and a retry toast shows.
        if (task.e()) {
            FirebaseUtil.instance.uploadPendingImagens(form.activity, form.uid, CompleteSignupCallback<Boolean>(this))
        } else {
            AnalyticsTracker.instance.logMessage("Falha ao completar cadastro! :-(")
            form.activity.hideProgress()
            Toast.makeText(form.activity, "Erro. Tente novamente.", Toast.LENGTH_SHORT).show()
        }
    }
}
