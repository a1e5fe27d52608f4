/*
 * Uploads a resized image file to Firebase Storage under the folder plus the file name, and hands
 * the running upload task to the callback.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.widget.Toast
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import java.io.File

class ImageUploader internal constructor(private val context: Context, private val storageRef: StorageReference,
                                         private val folder: String, private val callback: ValueCallback<UploadTask>) : ValueCallback<String?> {

    override fun accept(resizedImageUrl: String?) {
        // A null path means resizing failed; the user sees an error toast and the callback is
        // never called.
        if (resizedImageUrl == null) {
            Toast.makeText(context, R.string.erro_salvar_imagem, Toast.LENGTH_LONG).show()
            return
        }

        val resizedUri = Uri.fromFile(File(resizedImageUrl))
        // The folder is joined as is, so it must end with its own separator; for example, "fotos/"
        // and x.jpg give fotos/x.jpg.
        val imageReference = storageRef.child(folder + resizedUri.lastPathSegment!!)
        val uploadTask = imageReference.putFile(resizedUri)
        callback.accept(uploadTask)
    }
}
