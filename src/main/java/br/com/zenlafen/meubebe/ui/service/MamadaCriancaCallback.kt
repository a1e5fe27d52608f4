/*
 * Attaches the loaded child to the feeding record, changing that shared object, then asks the
 * feeding receiver to show its notification with the stored context.
 */
package br.com.zenlafen.meubebe.ui.service

import android.content.Context
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class MamadaCriancaCallback(
    private val receiver: MamadaAlarmReceiver,
    private val mamada: MamadaFraldaTroninhoParcelable,
    private val context: Context
) : ValueCallback<CriancaParcelable> {

    override fun accept(crianca: CriancaParcelable) {
        mamada.crianca = crianca
        receiver.showMamadaNotification(context, mamada)
    }
}
