package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.R

import app.util.AnalyticsTracker

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseUser

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import kotlin.jvm.internal.Ref

internal class EmailSignInCompleteListener<TResult>(val loginListener: LoginClickListener,
                                                    private val userRef: Ref.ObjectRef<*>,
                                                    private val messageRef: Ref.ObjectRef<*>) : OnCompleteListener<AuthResult> {

    override fun a(task: Task<AuthResult>) {
        if (task.e()) {
            AnalyticsTracker.instance.logMessage("signInWithCredentialEmailAndPassword: success!")
            val auth = LoginActivity.getAuth(loginListener.activity)!!
            // If auth.a() returns null neither branch runs and the user gets no message.
            auth.a()?.let { firebaseUser: FirebaseUser ->
                firebaseUser.L()
                if (firebaseUser.u()) {
                    LoginActivity.callSaveUserToDatabase(loginListener.activity, firebaseUser)
                    AnalyticsTracker.instance.logMessage("onAuthStateChanged:signed_in:" + firebaseUser.B())
                } else if (!firebaseUser.u()) {
                    // Send a new verification e-mail and report the result to the user
                    firebaseUser.M().a(loginListener.activity, VerificationEmailCompleteListener(this, firebaseUser))
                } else {
                    LoginActivity.callRefreshList(loginListener.activity)
                    val message = loginListener.activity.getString(R.string.login_email_senha_incorretos)
                    LoginActivity.callLoginWithUid(loginListener.activity, message)
                }
            }
        } else {
            // task.a() must be non-null on this path, or logging throws before the error is shown.
            AnalyticsTracker.instance.logMessage("signInWithCredentialEmailAndPassword: " + task.a()!!)
            // The list is refreshed before the wrong e-mail or password message is shown.
            LoginActivity.callRefreshList(loginListener.activity)
            val message = loginListener.activity.getString(R.string.login_email_senha_incorretos)
            LoginActivity.callLoginWithUid(loginListener.activity, message)
        }
    }

}
