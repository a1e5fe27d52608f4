/*
 * Starts a one-time read of a child's consultas table; as a (CriancaParcelable) -> Unit it can be
 * passed wherever such a function is expected, and ConsultaListener delivers the sorted result
 * through callBack.
 */
package app.sync

import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class ConsultasLoader(internal val callBack: ValueCallback<List<ConsultaParcelable>>) : (CriancaParcelable) -> Unit {
    override fun invoke(crianca: CriancaParcelable) {
        loadConsultas(crianca)
    }

    fun loadConsultas(crianca: CriancaParcelable) {
        val consultaListener = ConsultaListener(this)
        FirebaseUtil.getCriancaTableReference("consultas", crianca).addListenerForSingleValueEvent(consultaListener)
        // Runs after the listener is attached and keeps this location synced locally for later
        // reads.
        FirebaseUtil.getCriancaTableReference("consultas", crianca).keepSynced(true)

    }
}
