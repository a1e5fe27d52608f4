/*
 * Adapts a ValueCallback into a function of a CriancaParcelable. Each invoke starts a one-time
 * Firebase read of that child's "banho" table. BanhoSnapshotListener then reads callBack back
 * through this object to deliver the result.
 */
package app.sync

import br.com.zenlafen.meubebe.model.BanhoParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import app.util.FirebaseUtil

class BanhoQueryLambda(val callBack: ValueCallback<List<BanhoParcelable>>) : (CriancaParcelable) -> Unit {
    override fun invoke(crianca: CriancaParcelable) {
        queryBanhos(crianca)
    }

    private fun queryBanhos(crianca: CriancaParcelable) {
        val snapshotListener = BanhoSnapshotListener(this)
        // The listener fires once with the current contents rather than staying attached for later
        // changes.
        FirebaseUtil.getCriancaTableReference("banho", crianca).addListenerForSingleValueEvent(snapshotListener)
        // A second reference to the same path is fetched just to mark it keepSynced.
        FirebaseUtil.getCriancaTableReference("banho", crianca).keepSynced(true)
    }
}
