package br.com.zenlafen.meubebe.ui.activity

import app.sync.CriancaRepository
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.Q

/**
 * Listener de sucesso de upload
 *
 */
internal class UploadSuccessListener<TResult> : OnSuccessListener<Q.a_2> {

    private val parent: CriancaUploadListener

    /**
     * Construtor padrão
     *
     * @param criancaUploadListener [br.com.zenlafen.meubebe.ui.activity.CriancaUploadListener]
     */
    constructor(criancaUploadListener: CriancaUploadListener) {
        this.parent = criancaUploadListener
    }

    /** {@inheritDoc}  */
    override fun onSuccess(taskSnapshot: Q.a_2?) {
        CriancaRepository.getChildById(
            parent.criancaId,
            CriancaSuccessListener(this)
        )
    }
}
