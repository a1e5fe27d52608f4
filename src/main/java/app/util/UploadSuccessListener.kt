/*
 * Counts one finished upload for its batch and broadcasts progress as current out of total images.
 * It reports true once every image is done.
 */
package app.util

import br.com.zenlafen.meubebe.R
import com.google.firebase.storage.UploadTask
import com.google.android.gms.tasks.OnSuccessListener

class UploadSuccessListener internal constructor(private val uploader: UploadBatch) : OnSuccessListener<UploadTask.TaskSnapshot> {

    override fun onSuccess(taskSnapshot: UploadTask.TaskSnapshot?) {
        AnalyticsTracker.logMessage("Realizou upload da imagem " + uploader.imageKey + " com sucesso")
        // Locks the same counter as UploadBatch, so the increment, the progress broadcast and the
        // final check all see one count; for example, at 2 of 3 it only broadcasts progress.
        synchronized(uploader.counter) {
            uploader.counter.add(1)
            val current = uploader.counter.toInt()
            val totalImages = uploader.images.size
            val message = uploader.activity.getString(R.string.upload_imagens_crianca)
            FirebaseUtil.sendItemUploadedBroadcast(uploader.activity, current, totalImages, message)
            if (uploader.counter.toInt() == uploader.images.size) {
                uploader.callback.accept(true)
            }
        }
    }

}
