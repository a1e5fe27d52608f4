/*
 * Reports the outcome of sending a verification e-mail after a sign-in with an unverified account.
 * The login progress is hidden first in both cases. On success an alert tells the user to check
 * their inbox and confirm the account.
 */
package br.com.zenlafen.meubebe.ui.activity

import androidx.appcompat.app.AlertDialog

import br.com.zenlafen.meubebe.R

import com.google.firebase.auth.FirebaseUser

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class VerificationEmailCompleteListener<TResult>(private val signInListener: EmailSignInCompleteListener<TResult>,
                                                          private val user: FirebaseUser) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        LoginActivity.callHideLoginProgress(signInListener.loginListener.activity)
        if (task.isSuccessful) {
            val builder = AlertDialog.Builder(signInListener.loginListener.activity)
            builder.setMessage("Verifique sua caixa de e-mail para validar sua conta.")
                .setTitle(R.string.login_nao_efetuado)
                .setPositiveButton(android.R.string.ok, null)
            val dialog = builder.create()
            dialog.show()
        } else {
            // When the task fails the text goes through callShowMessage instead of a dialog.
            LoginActivity.callShowMessage(signInListener.loginListener.activity, "E-mail não pode ser enviado")
        }
    }

}
