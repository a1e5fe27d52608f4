package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.ConsultaParcelable

/**
 * Zero in idGoogleCalendar means no linked event, so such consultas are skipped instead of being
 * synced with id 0.
 */
internal class ConsultaCalendarSyncLambda(val activity: ConsultasAddActivity)
    : Function1<ConsultaParcelable, Unit> {

    override fun invoke(consulta: ConsultaParcelable) {
        // Only consultas already linked to a Google Calendar event
        if (consulta.idGoogleCalendar != 0L) {
            activity.syncCalendar(consulta)
        }
    }
}
