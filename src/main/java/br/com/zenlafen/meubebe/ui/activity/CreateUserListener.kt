package br.com.zenlafen.meubebe.ui.activity

import app.generated.ViewIds
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class CreateUserListener<TResult>(
    val activity: SignUpClickListener,
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val phoneNumber: String
) :
    OnCompleteListener<AuthResult> {

    override fun a(createUserTask: Task<AuthResult>) {
        // A failed task is ignored here; nothing is shown.
        if (createUserTask.e()) {
            // A null result leaves the user null, and both follow-up steps are skipped.
            val authResult = createUserTask.b() // nullable

            val firebaseUser = authResult?.user

            val result = UserProfileChangeRequest.Builder()
            // The display name comes from nomeEditText when the task completes, not from firstName
            // or lastName.
            result.a(activity.activity.findViewById<TextInputEditText>(ViewIds.nomeEditText).text
                .toString()
            )
            val request = result.a()

            if (firebaseUser != null) {
                firebaseUser.a(request)
            }

            // Completion of this step goes to SendEmailCompleteListener with the same user.
            if (firebaseUser != null) {
                firebaseUser.M()
                    ?.a(activity.activity, SendEmailCompleteListener(this, firebaseUser))
            }
        }
    }
}
