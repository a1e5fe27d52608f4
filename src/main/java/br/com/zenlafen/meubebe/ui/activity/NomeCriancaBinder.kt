/*
 * Shows a loaded child's name in the given text view.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class NomeCriancaBinder(private val nomeView: TextView) : ValueCallback<CriancaParcelable> {
    override fun accept(parcelable: CriancaParcelable) {
        nomeView.text = parcelable.nome
    }
}
