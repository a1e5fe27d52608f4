package app.ui.adapter

import a.g.h.y
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.util.ImageUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import d.a.a.c_2
import d.a.a.g.e_2
import d.b.b.a.g.g_2
import java.io.FileNotFoundException

/**
 * Despite its name, CriancaAdapter uses this for children that are not shared, after a
 * connectivity check.
 */
class SharedThumbSuccessListener(private val adapter: CriancaAdapter,
                                 private val crianca: CriancaParcelable,
                                 private val thumbView: ImageView) : g_2<ByteArray> {

    override fun onSuccess(data: ByteArray) {
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        try {
            // Saving under the same id+timestamp key lets the next getView load from the file
            // instead of downloading again.
            ImageUtil.saveBitmap(bitmap, crianca.id!!.toString() + crianca.timestamp!!, adapter.activity)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // The photo is shown from the bytes, not the saved file, so it appears even when saving
        // failed.
        val request = c_2.a(adapter.activity).a(data)
        request.a(e_2().i())
        request.a(thumbView)
        y.a(thumbView, R.dimen.size_8)
        y.a(thumbView, ContextCompat.getDrawable(adapter.activity, R.drawable.circle_border))
    }
}
