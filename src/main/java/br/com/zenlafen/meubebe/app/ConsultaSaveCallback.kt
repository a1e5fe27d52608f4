/*
 * Final step of the card chain: once the vaccine alert arrives, it hides the progress indicator
 * and shows a ChildCardDialog filled with the weight, height and next appointment gathered by the
 * earlier steps.
 */
package br.com.zenlafen.meubebe.app

import app.util.ChildCardDialog
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class ConsultaSaveCallback(private val parent: ConsultaStepCallback, private val proxConsulta: String) : ValueCallback<String> {

    override fun accept(alertaVacina: String) {
        // Three parent hops lead back to the ConsultaFlowCallback that started the chain.
        parent.parent.parent.activity.hideProgress()
        val card = ChildCardDialog()
        card.setCrianca(parent.parent.parent.activity.crianca!!)
        card.setPeso(parent.parent.peso)
        card.setAltura(parent.altura)
        card.setConsulta(proxConsulta)
        card.setAlertaVacina(alertaVacina)
        card.setUseCachedFile(true)
        card.setCallBack(parent.parent.parent.callback)
        card.setContext(parent.parent.parent.activity)
        card.show()
    }
}
