/*
 * Re-registers the reminder alarms for each medicine of one child, then signals the countdown
 * callback once, in the same way as the appointment flow.
 */
package app.util

import android.content.Context
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.RemedioParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import br.com.zenlafen.meubebe.ui.service.AlarmScheduler

class MedicineSaver internal constructor(
    private val child: CriancaParcelable,
    private val context: Context,
    private val callback: FirebaseUtil.CountdownCallback<Boolean>
) : ValueCallback<List<RemedioParcelable>> {

    override fun accept(remedios: List<RemedioParcelable>) {
        saveMedicines(remedios)
    }

    fun saveMedicines(remedios: List<RemedioParcelable>) {
        remedios.forEach {remedio ->
            remedio.crianca = child

            // Any alarm already set for this medicine is cancelled before the new one is
            // scheduled; child.id must be set or !! throws.
            AlarmScheduler.create(context).cancelRemedio(
                remedio.id,
                child.id!!, context
            )
            AlarmScheduler.create(context).scheduleRemedio(
                remedio,
                child,
                context)
        }
        // Runs once per list, empty lists included.
        callback.accept(true)
    }
}
