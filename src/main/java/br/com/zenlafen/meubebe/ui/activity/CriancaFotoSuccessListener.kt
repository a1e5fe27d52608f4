package br.com.zenlafen.meubebe.ui.activity

import a.g.h.y

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.core.content.ContextCompat

import app.generated.ViewIds
import app.util.ImageUtil

import br.com.zenlafen.meubebe.R

import d.a.a.c_2
import d.a.a.g.e_2
import d.a.a.k_2
import d.b.b.a.g.g_2

import java.io.FileNotFoundException

internal class CriancaFotoSuccessListener<TResult>(val activity: ResumoActivity)
    : g_2<ByteArray?> {

    override fun onSuccess(bytes: ByteArray?) {
        // A null payload throws NullPointerException at bytes!! before anything is saved or shown.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes!!.size)
        try {
            // The file is named id then timestamp, e.g. "abc1700"; a null crianca gives
            // "nullnull".
            ImageUtil.saveBitmap(bitmap, "${activity.crianca?.id}${activity.crianca?.timestamp}",
                    activity)
        } catch (e: FileNotFoundException) {
            // A failed save is only printed; the thumbnail is still loaded.
            e.printStackTrace()
        }
        val requestBuilder: k_2<Drawable> = c_2.a(activity).a(bytes)
        // Same chain as the Resumo photo listener, loaded from raw bytes so display does not
        // depend on the save.
        requestBuilder.a(e_2().i())
        requestBuilder.a(activity.findCachedViewById(ViewIds.fotoThumbImageView) as ImageView)
        y.a(activity.findCachedViewById(ViewIds.fotoThumbImageView) as ImageView,
                R.dimen.size_8)
        y.a(activity.findCachedViewById(ViewIds.fotoThumbImageView) as ImageView,
                ContextCompat.c(activity, R.drawable.circle_border))
    }
}
