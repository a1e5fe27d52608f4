/*
 * Loads a child's temperatura records from Firebase once and marks that node keepSynced. Because
 * it implements (CriancaParcelable) -> Unit, it can be passed as a plain function, and invoke just
 * calls loadTemperaturas. The listener is given this loader and delivers to its callback.
 */
package app.sync

import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.TemperaturaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class TemperaturaLoader(val callback: ValueCallback<List<TemperaturaParcelable>>) : (CriancaParcelable) -> Unit {
    fun loadTemperaturas(it: CriancaParcelable) {
        val temperaturaListener = TemperaturaListener(this)
        FirebaseUtil.getCriancaTableReference("temperatura", it).addListenerForSingleValueEvent(temperaturaListener)
        FirebaseUtil.getCriancaTableReference("temperatura", it).keepSynced(true)
    }

    override fun invoke(p1: CriancaParcelable) {
        return loadTemperaturas(p1)
    }

}
