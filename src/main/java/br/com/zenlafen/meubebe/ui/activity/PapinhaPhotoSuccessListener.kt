/*
 * When the recipe photo bytes arrive, Glide decodes them and loads the image into the recipe photo
 * view of PapinhaAddActivity.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.ImageView

import app.generated.ViewIds

import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnSuccessListener

internal class PapinhaPhotoSuccessListener(private val activity: PapinhaAddActivity) : OnSuccessListener<ByteArray> {

    override fun onSuccess(bytes: ByteArray?) {
        Glide.with(activity).load(bytes).into(activity.findViewById<ImageView>(ViewIds.fotoReceitaImageView))
    }

}
