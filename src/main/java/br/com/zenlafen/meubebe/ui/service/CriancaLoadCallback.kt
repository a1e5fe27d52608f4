/*
 * Serves as the middle step of an appointment alarm. Once the child is loaded, it fetches the
 * appointment by the stored id and passes a ConsultaAlarmCallback that reuses this object's
 * receiver and context.
 */
package br.com.zenlafen.meubebe.ui.service

import android.content.Context
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import app.sync.AppointmentRepository

internal class CriancaLoadCallback(internal val receiver: ConsultasAlarmReceiver, private val consultaId: Long, internal val context: Context) : ValueCallback<CriancaParcelable> {

    override fun accept(crianca: CriancaParcelable?) {
        AppointmentRepository.fetchConsulta(consultaId, crianca!!, ConsultaAlarmCallback(this, crianca))
    }
}
