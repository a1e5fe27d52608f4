/*
 * Takes the downloaded photo bytes of ResumoActivity's crianca, caches them as a bitmap file
 * through ImageUtil, and shows the same bytes as a circular thumbnail.
 */
package br.com.zenlafen.meubebe.ui.activity

import androidx.core.view.ViewCompat

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.core.content.ContextCompat

import app.generated.ViewIds
import app.util.ImageUtil

import br.com.zenlafen.meubebe.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.RequestBuilder
import com.google.android.gms.tasks.OnSuccessListener

import java.io.FileNotFoundException

internal class CriancaFotoSuccessListener<TResult>(val activity: ResumoActivity)
    : OnSuccessListener<ByteArray?> {

    override fun onSuccess(bytes: ByteArray?) {
        // The !! makes a null payload throw here before anything is saved or shown.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes!!.size)
        try {
            // The file name is the crianca id followed directly by its timestamp, e.g. id "abc"
            // and timestamp 123 give "abc123".
            ImageUtil.saveBitmap(bitmap, "${activity.crianca?.id}${activity.crianca?.timestamp}",
                    activity)
        } catch (e: FileNotFoundException) {
            // A failed save is only printed, so the thumbnail is still shown below.
            e.printStackTrace()
        }
        // Glide loads the raw bytes, not the saved file, so the display does not depend on the
        // save succeeding.
        val requestBuilder: RequestBuilder<Drawable> = Glide.with(activity).load(bytes)
        requestBuilder.apply(RequestOptions().circleCrop())
        requestBuilder.into(activity.findCachedViewById(ViewIds.fotoThumbImageView) as ImageView)
        // Elevation and the circle_border background go on the same fotoThumbImageView, framing
        // the cropped photo.
        ViewCompat.setElevation(activity.findCachedViewById(ViewIds.fotoThumbImageView) as ImageView,
                activity.resources.getDimension(R.dimen.size_8))
        ViewCompat.setBackground(activity.findCachedViewById(ViewIds.fotoThumbImageView) as ImageView,
                ContextCompat.getDrawable(activity, R.drawable.circle_border))
    }
}
