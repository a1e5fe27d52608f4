package app.sync

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.VacinaCriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import app.util.FirebaseUtil

/**
 * The constructor's crianca is the one VacinaCriancaSnapshotListener attaches to every record. The
 * crianca passed to invoke only picks which "vacina_crianca" path is read, so callers should pass
 * the same child to both.
 */
class VacinaCriancaQueryLambda(val crianca: CriancaParcelable,
                               val callBack: ValueCallback<List<VacinaCriancaParcelable>>) : (CriancaParcelable) -> Unit {

    override fun invoke(crianca: CriancaParcelable) {
        queryVacinas(crianca)
    }

    /**
     * Each call makes a new listener tied to this object, so the results go to this callBack.
     */
    private fun queryVacinas(crianca: CriancaParcelable) {
        val snapshotListener = VacinaCriancaSnapshotListener(this)
        FirebaseUtil.getCriancaTableReference("vacina_crianca", crianca).addListenerForSingleValueEvent(snapshotListener)
        // A second reference to the same path is fetched just to mark it keepSynced.
        FirebaseUtil.getCriancaTableReference("vacina_crianca", crianca).keepSynced(true)
    }
}
