package br.com.zenlafen.meubebe.ui.activity

import app.util.AnalyticsTracker
import com.google.firebase.auth.FirebaseAuthException
import com.google.android.gms.tasks.OnFailureListener

/**
 * A stateless object, so one instance can be shared by every registration.
 */
internal object ReauthFailureListener : OnFailureListener {

    override fun onFailure(e: Exception) {
        // Only FirebaseAuthException exceptions are logged; any other failure is dropped silently.
        if (e is FirebaseAuthException) {
            AnalyticsTracker.logMessage(
                    "Erro na reautenticação: ${e.errorCode}")
        }
    }
}
