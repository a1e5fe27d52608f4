package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.storage.UploadTask

/**
 * What an incident photo upload carries: the screen and the names of the photos being saved.
 */
internal open class UploadState(val activity: IntercorrenciasAddActivity, val builder: StringBuilder) {
    val nomesNovosDasFotos: StringBuilder
        get() = builder
}

/**
 * Follows one started photo upload: when it ends the record is saved once every new photo is done,
 * and a failure is reported.
 */
internal class FotoUploadStateListener(activity: IntercorrenciasAddActivity, fotos: StringBuilder) : UploadState(activity, fotos), ValueCallback<UploadTask> {
    override fun accept(task: UploadTask) {
        task.addOnCompleteListener(IntercorrenciasUploadListener<Any>(this))
        task.addOnFailureListener(UploadFailureListener(this))
    }
}
