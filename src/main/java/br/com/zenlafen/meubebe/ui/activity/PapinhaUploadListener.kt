package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.storage.UploadTask
import com.google.android.gms.tasks.OnSuccessListener

class PapinhaUploadListener<T : Any?>(private val activity: PapinhaAddActivity) : ValueCallback<UploadTask> {

    override fun onResult(q: UploadTask) {
        // The success handler is tied to the activity; the activity's helper is passed to a_11
        // after it is registered.
        q.a_8(activity, object : OnSuccessListener<UploadTask.TaskSnapshot> {

            override fun onSuccess(it: UploadTask.TaskSnapshot) {
                PapinhaAddActivity.callOpenPapinha(activity)
            }
        })
        q.a_11(activity, PapinhaAddActivity.getHelper(activity))
    }


}
