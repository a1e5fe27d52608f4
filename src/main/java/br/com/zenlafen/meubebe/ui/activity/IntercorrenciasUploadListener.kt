package br.com.zenlafen.meubebe.ui.activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.UploadTask

class IntercorrenciasUploadListener<TResult> internal constructor(private val owner: UploadState) :
    OnCompleteListener<UploadTask.TaskSnapshot> {

    /**
     * onComplete fires whether the upload succeeded or failed. The task result is not checked, so
     * onPhotoSaved runs either way.
     */
    override fun onComplete(task: Task<UploadTask.TaskSnapshot>) {
        val context = owner.activity
        context.decrementAndSave(context.photoCount, owner.builder)
    }
}
