/*
 * Adapts a ValueCallback into a function of a CriancaParcelable. Each invoke starts a one-time
 * read of that child's "notas" table. NotasSnapshotListener reaches callBack through this object
 * to deliver the sorted list.
 */
package app.sync

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.NotasParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import app.util.FirebaseUtil

class NotasQueryLambda(val callBack: ValueCallback<List<NotasParcelable>>) : (CriancaParcelable) -> Unit {

    override fun invoke(crianca: CriancaParcelable) {
        queryNotas(crianca)
    }

    private fun queryNotas(crianca: CriancaParcelable) {
        val snapshotListener = NotasSnapshotListener(this)
        // The listener is called once with the current contents.
        FirebaseUtil.getCriancaTableReference("notas", crianca).addListenerForSingleValueEvent(snapshotListener)
        // A fresh reference to the same path is fetched only to mark it keepSynced.
        FirebaseUtil.getCriancaTableReference("notas", crianca).keepSynced(true)
    }
}
