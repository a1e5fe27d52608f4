/*
 * Takes the appointment fetched for an alarm and attaches the child captured at construction. It
 * then hands the appointment to the receiver held by the CriancaLoadCallback, together with that
 * callback's context, so the appointment notification can be posted.
 */
package br.com.zenlafen.meubebe.ui.service

import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class ConsultaAlarmCallback(private val load: CriancaLoadCallback, crianca: CriancaParcelable?) : ValueCallback<ConsultaParcelable> {
    private val crianca: CriancaParcelable?

    init {
        this.crianca = crianca
    }

    /**
     * Nothing is posted when either the appointment or the captured child is null. Otherwise the
     * appointment's crianca field is overwritten with the captured child before posting, so the
     * notification sees that child.
     */
    override fun accept(consulta: ConsultaParcelable?) {
        val receiver = this.load.receiver
        if (consulta != null) {
            val crianca = this.crianca
            if (crianca != null) {
                consulta.crianca = crianca
                receiver.postConsultaNotification(this.load.context, consulta)
            }
        }
    }
}
