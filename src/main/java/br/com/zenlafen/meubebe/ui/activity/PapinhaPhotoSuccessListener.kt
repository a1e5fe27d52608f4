package br.com.zenlafen.meubebe.ui.activity

import android.widget.ImageView

import app.generated.ViewIds

import d.a.a.c_2
import d.b.b.a.g.g_2

internal class PapinhaPhotoSuccessListener<TResult>(private val activity: PapinhaAddActivity) : g_2<ByteArray> {

    override fun onSuccess(bytes: ByteArray?) {
        // The bytes go straight to the image view; null bytes are passed unchanged.
        c_2.a(activity).a(bytes).a(activity.findViewById<ImageView>(ViewIds.fotoReceitaImageView))
    }

}
