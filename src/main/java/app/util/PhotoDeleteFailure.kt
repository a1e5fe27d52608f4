/*
 * Logs the name and path of a photo whose deletion from storage failed, then prints the
 * exception's stack trace.
 */
package app.util

import com.google.android.gms.tasks.OnFailureListener

class PhotoDeleteFailure internal constructor(
    private val photoName: String,
    private val photoPath: String
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        AnalyticsTracker.logMessage("Erro ao remover foto " + photoName + "(" + photoPath + ")")
        e.printStackTrace()
    }

}
