package app.util

import d.b.b.a.g.f_2

class PhotoDeleteFailure internal constructor(
    private val photoPath: String,
    private val photoName: String
) : f_2 {

    /**
     * The failure is only logged. Nothing is retried or reported to a caller.
     */
    override fun onFailure(e: Exception) {
        AnalyticsTracker.instance.logMessage("Erro ao remover foto " + photoPath + "(" + photoName + ")")
        e.printStackTrace()
    }

}
