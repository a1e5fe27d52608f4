package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast

import app.util.AnalyticsTracker

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.AuthResult

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class GoogleSignInCompleteListener internal constructor(private val activity: LoginActivity) : OnCompleteListener<AuthResult> {

    /**
     * task.isSuccessful picks the branch. When true, the current user is saved if present. When false, the
     * list is refreshed, task.exception is logged and a toast shown. getAuth must be non-null or this
     * throws.
     */
    override fun onComplete(task: Task<AuthResult>) {
        AnalyticsTracker.logMessage("signInWithCredential:onComplete (Google):" + task.isSuccessful)
        if (task.isSuccessful) {
            AnalyticsTracker.logMessage("signInWithCredential (Google): success!")
            val mAuth = LoginActivity.getAuth(activity)!!
            val currentUser = mAuth.currentUser
            if (currentUser != null) {
                LoginActivity.callSaveUserToDatabase(activity, currentUser)
                AnalyticsTracker.logMessage("signInWithCredential:" + currentUser.uid)
            }
        } else {
            LoginActivity.callHideLoginProgress(activity)
            AnalyticsTracker.logMessage("signInWithCredential (Google): " + task.exception!!)
            Toast.makeText(activity, "Falha na autenticação", Toast.LENGTH_SHORT).show()
        }
        // Runs after either branch.
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
    }
}
