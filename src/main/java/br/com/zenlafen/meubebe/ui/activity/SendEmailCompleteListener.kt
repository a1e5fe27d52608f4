/*
 * Runs when the email-sending task finishes. On success it saves the new user's profile through
 * saveUsuario, using the user's uid and email and the form values held by CreateUserListener. On
 * failure it only shows a short toast and saves nothing.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser

internal class SendEmailCompleteListener(private val parent: CreateUserListener, private val user: FirebaseUser) : OnCompleteListener<Void> {

    override fun onComplete(sendEmailTask: Task<Void>) {
        if (sendEmailTask.isSuccessful) {
            val uid = user.uid
            parent.signUpListener.activity.saveUsuario(uid, parent.cidadeEstado, parent.nome, user.email, parent.pais)
        } else {
            Toast.makeText(parent.signUpListener.activity, "Email não pode ser enviado", Toast.LENGTH_SHORT).show()
        }
    }
}
