/*
 * Logs an image upload failure and reports false to the batch callback without touching the
 * counter.
 */
package app.util

import com.google.android.gms.tasks.OnFailureListener

class UploadFailureListener internal constructor(private val batch: UploadBatch) : OnFailureListener {

    override fun onFailure(e: Exception) {
        AnalyticsTracker.logMessage("Falha ao fazer upload de imagem: $e")
        batch.callback.accept(false)
    }

}
