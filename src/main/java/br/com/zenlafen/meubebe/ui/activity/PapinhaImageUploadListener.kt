package br.com.zenlafen.meubebe.ui.activity

import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.PapinhaParcelable
import d.b.b.a.g.g_2

internal class PapinhaImageUploadListener<TResult>(private val parcelable: PapinhaParcelable) : g_2<Void> {
    override fun onSuccess(aVoid: Void?) {
        // A null image name is passed on as an empty string.
        FirebaseUtil.instance.deleteFotoAsync(parcelable.nomeImagem ?: "")
    }
}
