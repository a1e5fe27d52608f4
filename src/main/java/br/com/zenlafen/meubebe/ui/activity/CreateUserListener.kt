package br.com.zenlafen.meubebe.ui.activity

import app.generated.ViewIds
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.UserProfileChangeRequest
import d.b.b.a.g.e_2
import d.b.b.a.g.k_2

internal class CreateUserListener<TResult>(
    val activity: SignUpClickListener,
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val phoneNumber: String
) :
    e_2<AuthResult> {

    override fun a(createUserTask: k_2<AuthResult>) {
        // A failed task is ignored here; nothing is shown.
        if (createUserTask.e()) {
            // A null result leaves the user null, and both follow-up steps are skipped.
            val authResult = createUserTask.b() // nullable

            val firebaseUser = authResult?.user

            val result = UserProfileChangeRequest.a_2()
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
