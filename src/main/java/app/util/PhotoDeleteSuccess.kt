/*
 * Logs the name and path of a photo once its removal from Firebase succeeds; nothing else happens.
 */
package app.util

import com.google.android.gms.tasks.OnSuccessListener

class PhotoDeleteSuccess internal constructor(
    private val photoName: String,
    private val photoPath: String
) : OnSuccessListener<Void> {

    override fun onSuccess(aVoid: Void?) {
        AnalyticsTracker.logMessage("Removeu com sucesso foto do Firebase " + photoName + "(" + photoPath + ")")
    }

}
