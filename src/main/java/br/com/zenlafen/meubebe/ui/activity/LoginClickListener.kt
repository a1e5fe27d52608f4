/*
 * Login button handler that reads trimmed email and password, shows progress and starts Firebase
 * email sign-in. The result goes to EmailSignInCompleteListener with both credentials.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.generated.ViewIds
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.AuthResult

internal class LoginClickListener(internal val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val email = (activity.findCachedViewById(ViewIds.emailEditText) as TextInputEditText?)!!.text.toString().trim { it <= ' ' }
        val password = (activity.findCachedViewById(ViewIds.passwordEditText) as TextInputEditText?)!!.text.toString().trim { it <= ' ' }
        if (email.length != 0 && password.length != 0) {
            activity.reset()
            activity.showLoginProgress()
            val auth = activity.auth
            // With a null auth nothing further happens, and the progress shown above stays
            // visible.
            if (auth != null) {
                auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(activity, EmailSignInCompleteListener<AuthResult>(this, email, password))
            }
        } else {
            activity.showMessage("E-mail e senha são obrigatórios")
        }
    }
}
