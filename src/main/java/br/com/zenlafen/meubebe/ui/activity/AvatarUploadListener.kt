/*
 * Saves downloaded image bytes under the given file name through ImageUtil, then has Glide load
 * the same bytes into the decorator target so the image shows.
 */
package br.com.zenlafen.meubebe.ui.activity

import app.util.ImageUtil
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnSuccessListener
import java.io.FileNotFoundException

internal class AvatarUploadListener<TResult>(private val activity: IntercorrenciasAddActivity,
                                             private val fileName: String?,
                                             private val callback: IntercorrenciasAddActivity.ImageViewDecorator) : OnSuccessListener<ByteArray?> {

    override fun onSuccess(bytes: ByteArray?) {
        try {
            // A null array or file name fails the !! check here, and that exception is not caught.
            ImageUtil.saveBytes(bytes!!, fileName!!, activity)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // Runs even after a caught FileNotFoundException, so the image still shows when saving
        // fails.
        Glide.with(activity).load(bytes)
                .into(callback)

    }

}
