/*
 * Tracks one image of a batch upload. Every finished image bumps the shared counter, and the batch
 * callback gets true when the counter reaches images.size.
 */
package app.util

import android.app.Activity
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.storage.UploadTask
import org.apache.commons.lang3.mutable.MutableInt

class UploadBatch internal constructor(
    val counter: MutableInt,
    val images: Map<*, *>,
    val callback: ValueCallback<Boolean>,
    val activity: Activity,
    val imageKey: String
) : ValueCallback<UploadTask> {

    override fun accept(task: UploadTask?) {
        if (task == null) {
            // Nothing to upload for this image: count it as done
            synchronized(counter) {
                counter.add(1)
                if (counter.toInt() == images.size) {
                    callback.accept(true)
                }
            }
        } else {
            task.addOnSuccessListener(activity, UploadSuccessListener(this))
            task.addOnFailureListener(activity, UploadFailureListener(this))
        }
    }

}
