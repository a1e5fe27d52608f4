package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast
import app.util.AnalyticsTracker
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class SignInListener : OnCompleteListener<AuthResult> {

    private val loginActivity: LoginActivity

    constructor(loginActivity: LoginActivity) {
        this.loginActivity = loginActivity
    }

    /**
     * Logs the value of task.isSuccessful before branching on it.
     */
    override fun onComplete(task: Task<AuthResult>) {
        AnalyticsTracker.logMessage("signInWithCredential(Facebook):onComplete:" + task.isSuccessful)
        if (task.isSuccessful) {
            AnalyticsTracker.logMessage("signInWithCredential (Facebook): success!")
            // auth!! throws if auth is unset. A null user is skipped without any message.
            val user = loginActivity.auth!!.currentUser
            if (user != null) {
                loginActivity.callSaveUserToDatabase(user)
                AnalyticsTracker.logMessage("onAuthStateChanged:signed_in:" + user.uid)
            }
        } else {
            // The login screen is reset before reporting. If task.exception is null, the !! below
            // throws and no toast appears.
            loginActivity.callReset()
            val e = task.exception
            AnalyticsTracker.logMessage("signInWithCredential (Facebook): " + e!!.message)
            // A FirebaseAuthUserCollisionException failure gets the long message. Every other failure gets one short generic one.
            if (e is FirebaseAuthUserCollisionException) {
                Toast.makeText(loginActivity, "Uma conta já existe com esse email", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(loginActivity, "Falha na autenticação", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
