package br.com.zenlafen.meubebe.ui.activity

import app.util.AnalyticsTracker
import d.b.b.a.g.f_2

internal object FailureLogger : f_2 {
    override fun onFailure(e: Exception) {
        // Only the message is logged. It may be null, and the stack trace is dropped.
        AnalyticsTracker.logMessage(e.message)
    }
}
