/*
 * Starts a one-time read of a child's pesos table and can be used as a (CriancaParcelable) -> Unit
 * function; PesoListener reads callBack to deliver the sorted result.
 */
package app.sync

import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.PesoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class PesosLoader(internal val callBack: ValueCallback<List<PesoParcelable>>) : (CriancaParcelable) -> Unit {
    override fun invoke(crianca: CriancaParcelable) {
        loadPesos(crianca)
    }

    fun loadPesos(crianca: CriancaParcelable) {
        val pesoListener = PesoListener(this)
        FirebaseUtil.getCriancaTableReference("pesos", crianca).addListenerForSingleValueEvent(pesoListener)
        // Runs after the listener is attached and keeps the pesos location synced locally for
        // later reads.
        FirebaseUtil.getCriancaTableReference("pesos", crianca).keepSynced(true)
    }
}
