package app.util

import d.b.b.a.g.g_2

class PhotoDeleteSuccess internal constructor(
    private val photoPath: String,
    private val photoName: String
) : g_2<Void> {

    /**
     * Only logs the removal. No caller is notified.
     */
    override fun onSuccess(aVoid: Void?) {
        AnalyticsTracker.instance.logMessage("Removeu com sucesso foto do Firebase " + photoPath + "(" + photoName + ")")
    }

}
