/*
 * Final step after CriancaRemedioCallback: shows the medicine notification through the parent's
 * receiver and context, pairing the found medicine with the child captured earlier.
 */
package br.com.zenlafen.meubebe.ui.service

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.RemedioParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class RemedioScheduleCallback(
    private val parent: CriancaRemedioCallback,
    private val crianca: CriancaParcelable
) : ValueCallback<RemedioParcelable> {

    override fun accept(remedio: RemedioParcelable) {
        parent.receiver.showNotification(crianca, remedio, parent.context)
    }
}
