package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.storage.UploadTask
import com.google.android.gms.tasks.OnSuccessListener

class PapinhaUploadListener(private val activity: PapinhaAddActivity) : ValueCallback<UploadTask> {

    override fun accept(q: UploadTask) {
        // The success handler is tied to the activity; the activity's helper is passed to addOnFailureListener
        // after it is registered.
        q.addOnSuccessListener(activity, object : OnSuccessListener<UploadTask.TaskSnapshot> {

            override fun onSuccess(it: UploadTask.TaskSnapshot) {
                PapinhaAddActivity.callOpenPapinha(activity)
            }
        })
        q.addOnFailureListener(activity, PapinhaAddActivity.getHelper(activity))
    }


}
