/*
 * Stores a loaded DocumentosParcelable on the activity. A null value is ignored, so the documentos
 * held before stay in place.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.DocumentosParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class ResumoDocumentosCallback(private val activity: ResumoActivity) : ValueCallback<DocumentosParcelable?> {

    override fun accept(parcelable: DocumentosParcelable?) {
        if (parcelable != null)
            ResumoActivity.setDocumentos(activity, parcelable)
    }
}
