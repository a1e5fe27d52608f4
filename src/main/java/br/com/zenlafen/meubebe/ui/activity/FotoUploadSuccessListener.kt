/*
 * On a successful upload, reloads the child and hands it to CriancaSelectObserver, which deletes
 * the old photo and finishes the save.
 */
package br.com.zenlafen.meubebe.ui.activity

import app.sync.CriancaRepository
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.UploadTask

internal class FotoUploadSuccessListener(
        val holder: CriancaPhotoUploadCallback
) : OnSuccessListener<UploadTask.TaskSnapshot> {

    override fun onSuccess(snapshot: UploadTask.TaskSnapshot?) {
        // Uses holder.criancaId to reload the child once the upload succeeds.
        CriancaRepository.getChildById(holder.criancaId, CriancaSelectObserver(this))
    }
}
