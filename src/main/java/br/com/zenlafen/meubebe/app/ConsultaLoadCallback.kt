/*
 * Second step of the card chain: keeps the received height and loads the next appointment into
 * ConsultaStepCallback.
 */
package br.com.zenlafen.meubebe.app

import app.util.DataLoader
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class ConsultaLoadCallback(val parent: ConsultaFlowCallback, val peso: String) : ValueCallback<String> {

    override fun accept(altura: String) {
        DataLoader.loadProximaConsulta(ConsultaStepCallback(this, altura), parent.activity.crianca, parent.activity)
    }
}
