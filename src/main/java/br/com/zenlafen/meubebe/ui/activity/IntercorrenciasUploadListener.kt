package br.com.zenlafen.meubebe.ui.activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.UploadTask

class IntercorrenciasUploadListener<TResult> internal constructor(private val owner: UploadState) :
    OnCompleteListener<UploadTask.TaskSnapshot> {

    /**
     * onComplete fires whether the upload succeeded or failed. The task result is checked, so
     * onPhotoSaved runs only when the upload succeeded.
     */
    override fun onComplete(task: Task<UploadTask.TaskSnapshot>) {
        if (!task.isSuccessful) return
        val context = owner.activity
        context.decrementAndSave(context.photoCount, owner.builder)
    }
}
