package br.com.zenlafen.meubebe.ui.activity

import app.util.AnalyticsTracker
import com.google.firebase.auth.e_2
import d.b.b.a.g.f_2

/**
 * A stateless object, so one instance can be shared by every registration.
 */
internal object ReauthFailureListener : f_2 {

    override fun onFailure(e: Exception) {
        // Only e_2 exceptions are logged; any other failure is dropped silently.
        if (e is e_2) {
            AnalyticsTracker.logMessage(
                    "Erro na reautenticação: ${e.a()}")
        }
    }
}
