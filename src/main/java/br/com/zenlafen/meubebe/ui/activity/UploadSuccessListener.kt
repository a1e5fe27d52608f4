/*
 * Continues after a successful photo upload. It looks up the child whose id the parent
 * CriancaUploadListener holds and hands the result to a CriancaSuccessListener. That listener
 * reaches the upload context through this object's parent.
 */
package br.com.zenlafen.meubebe.ui.activity

import app.sync.CriancaRepository
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.UploadTask

/**
 * Listener de sucesso de upload
 *
 */
internal class UploadSuccessListener<TResult> : OnSuccessListener<UploadTask.TaskSnapshot> {

    internal val parent: CriancaUploadListener

    /**
     * Construtor padrão
     *
     * @param criancaUploadListener [br.com.zenlafen.meubebe.ui.activity.CriancaUploadListener]
     */
    constructor(criancaUploadListener: CriancaUploadListener) {
        this.parent = criancaUploadListener
    }

    /** {@inheritDoc}  */
    override fun onSuccess(taskSnapshot: UploadTask.TaskSnapshot?) {
        // The task snapshot is not read. Only the parent's child id decides which record is
        // fetched next.
        CriancaRepository.getChildById(
            parent.criancaId,
            CriancaSuccessListener<TResult>(this)
        )
    }
}
