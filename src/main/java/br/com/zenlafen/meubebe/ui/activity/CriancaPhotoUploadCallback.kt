package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.storage.UploadTask

/**
 * Bundles what both upload listeners need: the child id, the child and its old photo timestamp.
 */
internal class CriancaPhotoUploadCallback(
    internal val criancaId: Long,
    internal val activity: CriancaAddActivity,
    internal val criancaParcelable: CriancaParcelable,
    internal val oldTimestamp: String
) : ValueCallback<UploadTask> {

    override fun accept(task: UploadTask) {
        // Both listeners get this callback instead of the activity.
        task.addOnSuccessListener(activity, FotoUploadSuccessListener(this))
        task.addOnFailureListener(activity, FotoUploadFailureListener(this))
    }
}
