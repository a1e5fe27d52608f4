/*
 * Forwards a row click to the adapter's dialNumber with the bound phone entry's number.
 */
package app.ui.adapter

import android.view.View

import br.com.zenlafen.meubebe.model.Telefone

internal class TelefoneClickListener(private val adapter: TelefoneAdapter, private val telefone: Telefone)
    : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.dialNumber(telefone.numero)
    }

}
