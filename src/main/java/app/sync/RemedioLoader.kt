/*
 * Function object that reads the child's "remedio" table once into RemedioListener, which returns
 * the results through this loader's callback, and keeps that table synced locally.
 */
package app.sync

import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.RemedioParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class RemedioLoader(val callback: ValueCallback<List<RemedioParcelable>>) : (CriancaParcelable) -> Unit {
    override fun invoke(crianca: CriancaParcelable) {
        loadRemedios(crianca)
    }

    fun loadRemedios(crianca: CriancaParcelable) {
        FirebaseUtil.getCriancaTableReference("remedio", crianca).addListenerForSingleValueEvent(RemedioListener(this))
        FirebaseUtil.getCriancaTableReference("remedio", crianca).keepSynced(true)
    }
}
