/*
 * Receives a list of remedios through ValueCallback and, for each one, sets this listener's
 * crianca on it and asks the AlarmScheduler instance to schedule it. An empty list schedules
 * nothing.
 */
package br.com.zenlafen.meubebe.ui.service

import android.content.Context
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.RemedioParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class RemedioAlarmListener(
    private val crianca: CriancaParcelable,
    private val context: Context
) : ValueCallback<List<RemedioParcelable>> {

    override fun accept(remedios: List<RemedioParcelable>) {
        scheduleRemedios(remedios)
    }

    private fun scheduleRemedios(remedios: List<RemedioParcelable>) {
        for (remedio in remedios) {
            // The remedio itself is changed before scheduling, so callers see the new crianca.
            remedio.crianca = crianca
            AlarmScheduler.getInstance(context).scheduleRemedio(remedio, crianca, context)
        }
    }
}
