/*
 * After the child is reloaded, deletes the stored photo named by the child id followed by
 * oldTimestamp, then finishes the save on the activity.
 */
package br.com.zenlafen.meubebe.ui.activity

import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class CriancaSelectObserver(val holder: FotoUploadSuccessListener) : ValueCallback<CriancaParcelable> {
    override fun accept(parcelable: CriancaParcelable) {
        // For example, an id of 7 and an oldTimestamp of 123 give the name "7123".
        FirebaseUtil.deleteFotoAsync(parcelable.id.toString() + holder.holder.oldTimestamp)
        CriancaAddActivity.finishSaveOf(holder.holder.activity, parcelable)
    }
}
