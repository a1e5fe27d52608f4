/*
 * Function object that, for a given child, starts one Firebase read of its node handled by
 * DocumentosListener, which receives this loader and so its callBack.
 */
package app.sync

import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.DocumentosParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class DocumentosLoader(val callBack: ValueCallback<DocumentosParcelable>) : (CriancaParcelable) -> Unit {
    override fun invoke(crianca: CriancaParcelable) {
        loadDocumentos(crianca)
    }

    fun loadDocumentos(crianca: CriancaParcelable) {
        FirebaseUtil.getCriancaReference(crianca).addListenerForSingleValueEvent(DocumentosListener(this))
        // Keeps the node mirrored in the local cache.
        FirebaseUtil.getCriancaReference(crianca).keepSynced(true)
    }
}
