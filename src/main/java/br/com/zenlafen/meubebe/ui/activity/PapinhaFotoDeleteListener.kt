/*
 * Success listener for a papinha delete that starts async deletion of its photo by nomeImagem,
 * passing an empty string when that is null.
 */
package br.com.zenlafen.meubebe.ui.activity

import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.PapinhaParcelable
import com.google.android.gms.tasks.OnSuccessListener

internal class PapinhaFotoDeleteListener<TResult>(private val parcelable: PapinhaParcelable) : OnSuccessListener<Void> {
    override fun onSuccess(aVoid: Void?) {
        FirebaseUtil.deleteFotoAsync(parcelable.nomeImagem ?: "")
    }
}
