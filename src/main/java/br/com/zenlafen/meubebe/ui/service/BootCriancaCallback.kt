/*
 * Passes the loaded list of children, with the stored context, to the boot receiver's
 * rescheduleAllChildren.
 */
package br.com.zenlafen.meubebe.ui.service

import android.content.Context
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class BootCriancaCallback(
    private val receiver: SystemBootAlarmesReceiver,
    private val context: Context
) : ValueCallback<List<CriancaParcelable>> {

    override fun accept(criancas: List<CriancaParcelable>) {
        receiver.rescheduleAllChildren(context, criancas)
    }
}
