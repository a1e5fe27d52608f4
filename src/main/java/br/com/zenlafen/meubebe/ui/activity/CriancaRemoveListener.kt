package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CriancaParcelable
import app.sync.CriancaRepository
import app.util.FirebaseUtil
import com.google.android.gms.tasks.OnSuccessListener

internal class CriancaRemoveListener constructor(
        internal val activity: CriancaAddActivity,
        private val parcelable: CriancaParcelable
) :
        OnSuccessListener<Void> {

    /**
     * Runs only after the removal succeeds. The photo is deleted by id, then the local entry, then
     * children are recounted.
     */
    override fun onSuccess(aVoid: Void?) {
        FirebaseUtil.deleteFotoAsync(parcelable.id.toString())
        activity.deleteCrianca(parcelable)
        CriancaRepository.countChildren(CriancaCountCallback(this))
    }
}
