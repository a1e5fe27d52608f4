/*
 * Receives a loaded child record and finishes the save on the activity, reached through the
 * failure listener's callback.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class CriancaDialogObserver(val holder: FotoUploadFailureListener) : ValueCallback<CriancaParcelable> {
    override fun accept(parcelable: CriancaParcelable) {
        CriancaAddActivity.finishSaveOf(holder.callback.activity, parcelable)
    }
}
