package app.util

import d.b.b.a.g.f_2

class UploadFailureListener internal constructor(private val batch: UploadBatch) : f_2 {

    /**
     * A failure on any single image reports false for the whole batch.
     */
    override fun onFailure(e: Exception) {
        AnalyticsTracker.instance.logMessage("Falha ao fazer upload de imagem: $e")
        batch.callback.accept(false)
    }

}
