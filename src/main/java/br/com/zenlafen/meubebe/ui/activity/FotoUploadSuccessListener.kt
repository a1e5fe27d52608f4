package br.com.zenlafen.meubebe.ui.activity

import app.sync.CriancaRepository
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.Q

internal class FotoUploadSuccessListener(
        val holder: CriancaPhotoUploadCallback
) : OnSuccessListener<Q.a_2> {

    override fun onSuccess(snapshot: Q.a_2?) {
        // Uses holder.startTime as the child id to reload the child once the upload succeeds.
        CriancaRepository.getChildById(holder.startTime, CriancaSelectObserver(this))
    }
}
