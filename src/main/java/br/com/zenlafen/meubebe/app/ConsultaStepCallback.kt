/*
 * Third step of the card chain: keeps the next-appointment text and loads the vaccine alert into
 * ConsultaSaveCallback.
 */
package br.com.zenlafen.meubebe.app

import app.util.DataLoader
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class ConsultaStepCallback(val parent: ConsultaLoadCallback, val altura: String) : ValueCallback<String> {

    override fun accept(proxConsulta: String) {
        DataLoader.loadAlertaVacina(ConsultaSaveCallback(this, proxConsulta), parent.parent.activity.crianca, parent.parent.activity)
    }
}
