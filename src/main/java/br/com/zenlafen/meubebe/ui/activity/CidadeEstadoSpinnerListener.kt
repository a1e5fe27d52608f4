/*
 * Reacts to a country selection: the chosen row's text turns white, and the city/state spinner and
 * its label are shown only when that text is exactly Brasil; any other value hides both.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.ui.component.MeuBebeSearchableSpinner

class CidadeEstadoSpinnerListener(private val activity: CadastroUsuarioActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
        (view as TextView?)?.let {
            it.setTextColor(Color.WHITE)
            activity.findViewById<MeuBebeSearchableSpinner>(ViewIds.cidadeEstadoSpinner).visibility = if ("Brasil" == it.text) View.VISIBLE else View.GONE
            activity.findViewById<TextView>(ViewIds.cidadeEstadoTextView).visibility = if ("Brasil" == it.text) View.VISIBLE else View.GONE
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>) {

    }

}
