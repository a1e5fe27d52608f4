/*
 * Receives a loaded child record and hands it to the editor to be shown.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class CriancaLoadListener(private val activity: CriancaAddActivity, private val crianca: CriancaParcelable) : ValueCallback<CriancaParcelable> {
    override fun accept(parcelable: CriancaParcelable) {
        activity.publishCrianca(parcelable)
    }
}
