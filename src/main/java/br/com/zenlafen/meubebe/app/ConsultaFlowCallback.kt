package br.com.zenlafen.meubebe.app

import android.graphics.Bitmap
import app.util.DataLoader
import br.com.zenlafen.meubebe.ui.component.ValueCallback

// Gathers height, next appointment and vaccine alert in turn, then shows the child card.
class ConsultaFlowCallback(val activity: MeuBebeActivity, val callback: ValueCallback<Bitmap>) : ValueCallback<String> {

    /**
     * First step: the weight is kept in the next callback, which loads the height.
     */
    override fun accept(peso: String) {
        DataLoader.loadAltura(ConsultaLoadCallback(this, peso), activity.crianca, activity)
    }
}
