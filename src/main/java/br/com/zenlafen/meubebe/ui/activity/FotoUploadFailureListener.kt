package br.com.zenlafen.meubebe.ui.activity

import app.sync.CriancaRepository
import com.google.android.gms.tasks.OnFailureListener

internal class FotoUploadFailureListener(internal val callback: CriancaPhotoUploadCallback) : OnFailureListener {

    override fun onFailure(e: Exception) {
        // Even when the upload fails, the child is still reloaded by its id.
        CriancaRepository.getChildById(callback.criancaId, CriancaDialogObserver(this))
    }
}
