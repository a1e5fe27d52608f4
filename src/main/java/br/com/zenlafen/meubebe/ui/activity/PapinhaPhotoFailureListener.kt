package br.com.zenlafen.meubebe.ui.activity

import android.widget.ImageView

import br.com.zenlafen.meubebe.R

import app.generated.ViewIds

import d.a.a.c_2
import d.b.b.a.g.f_2

internal class PapinhaPhotoFailureListener(private val activity: PapinhaAddActivity) : f_2 {

    override fun onFailure(exception: Exception) {
        // Any failure shows the fixed placeholder drawable; the exception is neither logged nor
        // shown.
        c_2.a(activity).a(R.drawable.ic_sem_imagem_papinha).a(activity.findViewById<ImageView>(ViewIds.fotoReceitaImageView))
    }

}
