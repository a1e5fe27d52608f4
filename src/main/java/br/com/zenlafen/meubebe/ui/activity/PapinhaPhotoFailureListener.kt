/*
 * When loading the recipe photo fails, Glide puts the built-in no-image drawable into the recipe
 * photo view instead. The exception itself is ignored.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.ImageView

import br.com.zenlafen.meubebe.R

import app.generated.ViewIds

import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnFailureListener

internal class PapinhaPhotoFailureListener(private val activity: PapinhaAddActivity) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        Glide.with(activity).load(R.drawable.ic_sem_imagem_papinha).into(activity.findViewById<ImageView>(ViewIds.fotoReceitaImageView))
    }

}
