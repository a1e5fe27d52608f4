/*
 * Handles the result of creating an account. On success it sets the new user's display name and
 * requests a verification email, passing that result to SendEmailCompleteListener. On failure it
 * does nothing.
 */
package br.com.zenlafen.meubebe.ui.activity

import app.generated.ViewIds
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class CreateUserListener(
    val signUpListener: SignUpClickListener,
    val email: String,
    val password: String,
    val cidadeEstado: String,
    val nome: String,
    val pais: String
) :
    OnCompleteListener<AuthResult> {

    override fun onComplete(createUserTask: Task<AuthResult>) {
        if (createUserTask.isSuccessful) {
            val authResult = createUserTask.result // nullable

            val firebaseUser = authResult?.user

            val result = UserProfileChangeRequest.Builder()
            // The display name comes from nomeEditText when the task completes, not from nome.
            result.setDisplayName(signUpListener.activity.findViewById<TextInputEditText>(ViewIds.nomeEditText).text
                .toString()
            )
            val request = result.build()

            if (firebaseUser != null) {
                // The profile update is not awaited, so the verification email can be requested
                // before the name change completes.
                firebaseUser.updateProfile(request)
            }

            if (firebaseUser != null) {
                // Because the listener is bound to the sign-up activity, it is not called once
                // that activity has stopped.
                firebaseUser.sendEmailVerification()
                    .addOnCompleteListener(signUpListener.activity, SendEmailCompleteListener(this, firebaseUser))
            }
        }
    }
}
