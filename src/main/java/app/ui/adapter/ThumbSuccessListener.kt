/*
 * Turns downloaded photo bytes into the round, bordered thumbnail of one CriancaAdapter row, first
 * saving a copy so that later rows load it from disk.
 */
package app.ui.adapter

import androidx.core.view.ViewCompat
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.util.ImageUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.tasks.OnSuccessListener
import java.io.FileNotFoundException

/**
 * CriancaAdapter uses this for shared children and, after a connectivity check, for children that
 * are not shared. It caches the downloaded photo and then shows it.
 */
class ThumbSuccessListener(private val adapter: CriancaAdapter,
                           private val crianca: CriancaParcelable,
                           private val thumbView: ImageView) : OnSuccessListener<ByteArray> {

    override fun onSuccess(data: ByteArray) {
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        try {
            // The copy is saved under the id plus the timestamp, e.g. id 7 and timestamp 123 give
            // "7123". getView passes this same name to ImageUtil.findImageFile. A
            // FileNotFoundException is printed and only skips the cache.
            ImageUtil.saveBitmap(bitmap, crianca.id!!.toString() + crianca.timestamp!!, adapter.activity)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // Glide loads the in-memory bytes, so the display does not depend on the save succeeding.
        val request = Glide.with(adapter.activity).load(data)
        request.apply(RequestOptions().circleCrop())
        request.into(thumbView)
        ViewCompat.setElevation(thumbView, adapter.activity.resources.getDimension(R.dimen.size_8))
        ViewCompat.setBackground(thumbView, ContextCompat.getDrawable(adapter.activity, R.drawable.circle_border))
    }
}
