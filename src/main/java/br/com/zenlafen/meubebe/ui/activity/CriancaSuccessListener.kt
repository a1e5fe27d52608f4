/*
 * Passes each child value it receives to CriancaAddActivity.publishCrianca, using the activity it
 * reaches through the owning upload listener's parent.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class CriancaSuccessListener<T> internal constructor(private val owner: UploadSuccessListener<*>) :
    ValueCallback<CriancaParcelable> {

    override fun accept(crianca: CriancaParcelable) {
        val context = owner.parent.activity
        CriancaAddActivity.publishCrianca(context, crianca)
    }
}
