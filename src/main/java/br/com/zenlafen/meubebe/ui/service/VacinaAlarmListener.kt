/*
 * Passes each delivered crianca to the held VacinaAlarmReceiver, which shows the vaccine
 * notification using the stored context.
 */
package br.com.zenlafen.meubebe.ui.service

import android.content.Context
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class VacinaAlarmListener(
    private val receiver: VacinaAlarmReceiver,
    private val context: Context
) : ValueCallback<CriancaParcelable> {

    override fun accept(crianca: CriancaParcelable) {
        receiver.showVacinaNotification(crianca, context)
    }
}
