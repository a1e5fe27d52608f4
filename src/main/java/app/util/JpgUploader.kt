/*
 * Uploads a resized image to Firebase Storage as folder + key + ".jpg". It passes the upload task
 * to the callback, or null when resizing produced no path.
 */
package app.util

import android.net.Uri
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import java.io.File

class JpgUploader internal constructor(
    private val callback: ValueCallback<UploadTask>,
    private val storageRef: StorageReference,
    private val folder: String,
    private val key: String?
) : ValueCallback<String?> {

    override fun accept(resizedImageUrl: String?) {
        if (resizedImageUrl == null) {
            // Null tells the callback there is nothing to upload; UploadBatch, for one, counts a
            // null task as finished.
            callback.accept(null)
        } else {
            val resizedUri = Uri.fromFile(File(resizedImageUrl))
            val imageReference = storageRef.child(folder + key + ".jpg")
            val uploadTask = imageReference.putFile(resizedUri)
            callback.accept(uploadTask)
        }
    }

}
