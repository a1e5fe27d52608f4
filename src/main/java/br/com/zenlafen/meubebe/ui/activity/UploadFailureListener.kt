/*
 * Reports a failed photo upload through IntercorrenciasAddActivity.reportSaveError. It passes on
 * the activity from the shared upload state, the exception and the text form of the state's new
 * photo names.
 */
package br.com.zenlafen.meubebe.ui.activity

import com.google.android.gms.tasks.OnFailureListener

/**
 * Handler para erro de upload de fotos
 *
 */
internal class UploadFailureListener : OnFailureListener {

    private var state: UploadState? = null

    constructor(state: UploadState) {
        this.state = state
    }

    /** {@inheritDoc}  */
    override fun onFailure(exception: Exception) {
        // The state must be set, and the only constructor does set it. Otherwise the assertions
        // would throw inside the failure callback.
        IntercorrenciasAddActivity.reportSaveError(
            state!!.activity,
            exception,
            state!!.nomesNovosDasFotos.toString()
        )
    }
}
