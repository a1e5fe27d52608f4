package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

import com.google.firebase.storage.UploadTask

/**
 * Attaches the upload success and failure listeners, each given the activity and this listener.
 */
class CriancaUploadListener(private val criancaId: Long, private val activity: CriancaAddActivity, private val crianca: CriancaParcelable) : ValueCallback<UploadTask> {
    override fun accept(task: UploadTask) {
        task.a_8(activity, UploadSuccessListener(this))
        task.a_11(activity, UploadFailureListener(this))
    }
}
