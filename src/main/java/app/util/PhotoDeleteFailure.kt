package app.util

import com.google.android.gms.tasks.OnFailureListener

class PhotoDeleteFailure internal constructor(
    private val photoPath: String,
    private val photoName: String
) : OnFailureListener {

    /**
     * The failure is only logged. Nothing is retried or reported to a caller.
     */
    override fun onFailure(e: Exception) {
        AnalyticsTracker.logMessage("Erro ao remover foto " + photoPath + "(" + photoName + ")")
        e.printStackTrace()
    }

}
