/*
 * Shared failure listener that sends a failed task's exception message to AnalyticsTracker.
 */
package br.com.zenlafen.meubebe.ui.activity

import app.util.AnalyticsTracker
import com.google.android.gms.tasks.OnFailureListener

internal object FailureLogger : OnFailureListener {
    override fun onFailure(e: Exception) {
        AnalyticsTracker.logMessage(e.message)
    }
}
