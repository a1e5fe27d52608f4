package app.util

import android.content.Context
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.RemedioParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import br.com.zenlafen.meubebe.ui.service.AlarmScheduler

class MedicineSaver internal constructor(
    private val child: CriancaParcelable,
    private val context: Context,
    private val callback: FirebaseUtil.CountdownCallback
) : ValueCallback<Any> {

    /**
     * Throws ClassCastException here unless the value is a List.
     */
    override fun accept(remedios: Any) {
        saveMedicines(remedios as List<RemedioParcelable>)
    }

    fun saveMedicines(remedios: List<RemedioParcelable>) {
        remedios.forEach {remedio ->
            remedio.crianca = child

            // Cancelling first leaves one alarm per medicine when it is saved again. A null
            // child.id throws here.
            AlarmScheduler.getInstance(context).cancelRemedio(
                remedio.id,
                child.id!!, context
            )
            AlarmScheduler.getInstance(context).scheduleRemedio(
                remedio,
                child,
                context)
        }
        // Signals the step as done even for an empty list.
        callback.onStepDone(true)
    }
}
