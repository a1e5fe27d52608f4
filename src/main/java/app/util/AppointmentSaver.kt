package app.util

import android.content.Context
import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import br.com.zenlafen.meubebe.ui.service.AlarmScheduler

class AppointmentSaver internal constructor(
    private val child: CriancaParcelable,
    private val context: Context,
    private val callback: FirebaseUtil.CountdownCallback
) : ValueCallback<Any> {

    override fun accept(consultas: Any) {
        saveAppointments(consultas as List<ConsultaParcelable>)
    }

    fun saveAppointments(presencas: List<ConsultaParcelable>) {
        presencas.forEach { presenca ->
            presenca.crianca = child

            // Any existing alarm is cancelled first, so saving an appointment again leaves one
            // alarm. A null child.id throws.
            AlarmScheduler.getInstance(context).cancelConsulta(presenca.id, child.id!!, context)
            AlarmScheduler.getInstance(context).scheduleConsulta(presenca, child, context)
        }
        // Reported as done even when the list is empty.
        callback.onStepDone(true)
    }

}
