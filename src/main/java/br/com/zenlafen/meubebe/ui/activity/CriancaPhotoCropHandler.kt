/*
 * Shows the cropped child photo: it loads UCrop's output URI into the photo view as a circle,
 * makes that view visible, hides the no-photo placeholder and records the new photo on the
 * activity. invoke only forwards to applyCroppedPhoto, so the handler can be passed where a
 * function is expected.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.generated.ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.yalantis.ucrop.UCrop
import java.util.Date

internal class CriancaPhotoCropHandler(private val activity: CriancaAddActivity, private val intent: Intent?) : (Intent) -> Unit {

    fun applyCroppedPhoto(it: Intent) {
        val requestManager: RequestManager = Glide.with(activity)
        // The URI is read from the intent given at construction, not from the argument; a null
        // intent throws here.
        val request: RequestBuilder<Drawable> = requestManager.load(UCrop.getOutput(intent!!))
        // the timestamp signature keeps Glide from reusing a cached image
        request.apply(RequestOptions().circleCrop().signature(ObjectKey(Date().time.toString())))
        request.into(activity.findViewById<ImageView>(ViewIds.fotoImageView))
        val view = activity.findViewById<ImageView>(ViewIds.fotoImageView)
        view.visibility = View.VISIBLE
        val view1 = activity.findViewById<ImageView>(ViewIds.semFotoImageView)
        view1.visibility = View.GONE
        activity.setHasNewPhoto(true)
        // The bitmap stored on the activity is decoded from its temp image path, separately from
        // what Glide displays.
        activity.setPhoto(BitmapFactory.decodeFile(activity.tempImagePathOf))
    }

    override fun invoke(p1: Intent) {
        applyCroppedPhoto(p1)
    }

}
