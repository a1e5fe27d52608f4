/*
 * Receives a list of consultas through ValueCallback and schedules an alarm for each one through
 * AlarmScheduler, after attaching this listener's crianca to it.
 */
package br.com.zenlafen.meubebe.ui.service

import android.content.Context
import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class ConsultaAlarmListener(
    private val crianca: CriancaParcelable,
    private val context: Context
) : ValueCallback<List<ConsultaParcelable>> {

    override fun accept(consultas: List<ConsultaParcelable>) {
        scheduleConsultas(consultas)
    }

    private fun scheduleConsultas(consultas: List<ConsultaParcelable>) {
        for (consulta in consultas) {
            // The consulta itself is changed, so the caller's objects keep this crianca after the
            // call.
            consulta.crianca = crianca
            AlarmScheduler.create(context).scheduleConsulta(consulta, crianca, context)
        }
    }
}
