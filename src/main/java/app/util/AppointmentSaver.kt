/*
 * Re-registers the reminder alarms for a list of appointments belonging to one child. It then
 * reports completion once through the countdown callback.
 */
package app.util

import android.content.Context
import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import br.com.zenlafen.meubebe.ui.service.AlarmScheduler

class AppointmentSaver internal constructor(
    private val child: CriancaParcelable,
    private val context: Context,
    private val callback: FirebaseUtil.CountdownCallback<Boolean>
) : ValueCallback<List<ConsultaParcelable>> {

    override fun accept(consultas: List<ConsultaParcelable>) {
        saveAppointments(consultas)
    }

    fun saveAppointments(consultas: List<ConsultaParcelable>) {
        consultas.forEach { consulta ->
            consulta.crianca = child

            // Clears any alarm already set for this appointment and child before setting the new
            // one; child.id must not be null here.
            AlarmScheduler.create(context).cancelConsulta(consulta.id, child.id!!, context)
            AlarmScheduler.create(context).scheduleConsulta(consulta, child, context)
        }
        // Runs even for an empty list, so the countdown still advances.
        callback.accept(true)
    }

}
