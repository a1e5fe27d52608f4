/*
 * Handles the result of an e-mail and password sign-in for LoginActivity. On success it looks at
 * the signed-in user. A verified account is saved to the database, while an unverified one gets a
 * fresh verification e-mail whose outcome VerificationEmailCompleteListener reports. On failure it
 * logs the exception, hides the login progress and shows the wrong-credentials message.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.R

import app.util.AnalyticsTracker

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseUser

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task


internal class EmailSignInCompleteListener<TResult>(val loginListener: LoginClickListener,
                                                    private val email: String,
                                                    private val password: String) : OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            AnalyticsTracker.logMessage("signInWithCredentialEmailAndPassword: success!")
            // getAuth is unwrapped with !!, so LoginActivity must have its auth instance set
            // before a sign-in completes.
            val auth = LoginActivity.getAuth(loginListener.activity)!!
            // If currentUser is null neither branch runs and the user gets no message.
            auth.currentUser?.let { firebaseUser: FirebaseUser ->
                firebaseUser.reload()
                if (firebaseUser.isEmailVerified) {
                    // This path does not hide the login progress itself.
                    LoginActivity.callSaveUserToDatabase(loginListener.activity, firebaseUser)
                    AnalyticsTracker.logMessage("onAuthStateChanged:signed_in:" + firebaseUser.uid)
                } else if (!firebaseUser.isEmailVerified) {
                    // Send a new verification e-mail and report the result to the user
                    firebaseUser.sendEmailVerification().addOnCompleteListener(loginListener.activity, VerificationEmailCompleteListener(this, firebaseUser))
                } else {
                    LoginActivity.callHideLoginProgress(loginListener.activity)
                    val message = loginListener.activity.getString(R.string.login_email_senha_incorretos)
                    LoginActivity.callShowMessage(loginListener.activity, message)
                }
            }
        } else {
            // task.exception must be non-null on this path, or logging throws before the error is shown.
            AnalyticsTracker.logMessage("signInWithCredentialEmailAndPassword: " + task.exception!!)
            // Hides the progress, then shows the same wrong-credentials string used for a bad
            // e-mail or password.
            LoginActivity.callHideLoginProgress(loginListener.activity)
            val message = loginListener.activity.getString(R.string.login_email_senha_incorretos)
            LoginActivity.callShowMessage(loginListener.activity, message)
        }
    }

}
