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
 * CriancaAdapter uses this for shared children. It caches the downloaded photo and then shows it.
 */
class ThumbSuccessListener(private val adapter: CriancaAdapter,
                           private val crianca: CriancaParcelable,
                           private val thumbView: ImageView) : g_2<ByteArray> {

    override fun onSuccess(data: ByteArray) {
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        try {
            // The file key is the id followed by the timestamp. For example, id 12 and timestamp
            // 1500 give "121500", the same key getView looks up.
            ImageUtil.saveBitmap(bitmap, crianca.id!!.toString() + crianca.timestamp!!, adapter.activity)
        } catch (e: FileNotFoundException) {
            // A failed save is only logged, and the photo is still shown from the bytes below.
            e.printStackTrace()
        }

        val request = c_2.a(adapter.activity).a(data)
        request.a(e_2().i())
        request.a(thumbView)
        y.a(thumbView, R.dimen.size_8)
        y.a(thumbView, ContextCompat.getDrawable(adapter.activity, R.drawable.circle_border))
    }
}
