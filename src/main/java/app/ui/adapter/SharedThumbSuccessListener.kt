/*
 * Decodes downloaded photo bytes and caches them as a file named from the child's id and
 * timestamp. It then shows them as a round, bordered thumbnail. Its body is the same as
 * ThumbSuccessListener's.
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

class SharedThumbSuccessListener(private val adapter: CriancaAdapter,
                                 private val crianca: CriancaParcelable,
                                 private val thumbView: ImageView) : OnSuccessListener<ByteArray> {

    override fun onSuccess(data: ByteArray) {
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        try {
            // A FileNotFoundException only skips caching. The thumbnail is still shown, because
            // Glide loads the bytes held in memory and not the saved file.
            ImageUtil.saveBitmap(bitmap, crianca.id!!.toString() + crianca.timestamp!!, adapter.activity)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        val request = Glide.with(adapter.activity).load(data)
        request.apply(RequestOptions().circleCrop())
        request.into(thumbView)
        // This elevation and border match those of the cached-file branch in
        // CriancaAdapter.getView.
        ViewCompat.setElevation(thumbView, adapter.activity.resources.getDimension(R.dimen.size_8))
        ViewCompat.setBackground(thumbView, ContextCompat.getDrawable(adapter.activity, R.drawable.circle_border))
    }
}
