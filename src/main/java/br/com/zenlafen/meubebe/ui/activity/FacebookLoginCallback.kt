/*
 * Receives the Facebook login outcome for LoginActivity. On success the access token goes to
 * callHandleFacebookToken. Cancel and error both hide the login progress, and an error also shows
 * a "Falha na autenticação" toast. Every outcome is logged through AnalyticsTracker.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast
import app.util.AnalyticsTracker
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

class FacebookLoginCallback(private val activity: LoginActivity) : FacebookCallback<LoginResult> {
    override fun onSuccess(loginResult: LoginResult) {
        AnalyticsTracker.logMessage("facebook:onSuccess:" + loginResult)
        activity.callHandleFacebookToken(loginResult.accessToken)
    }

    override fun onCancel() {
        activity.hideLoginProgress()
        AnalyticsTracker.logMessage("facebook:onCancel")
    }

    override fun onError(exception: FacebookException) {
        activity.hideLoginProgress()
        AnalyticsTracker.logMessage("facebook:onError: $exception")
        Toast.makeText(activity, "Falha na autenticação", Toast.LENGTH_LONG).show()
    }
}
