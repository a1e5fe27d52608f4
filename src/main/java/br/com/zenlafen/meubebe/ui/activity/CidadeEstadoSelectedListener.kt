/*
 * Shows or hides a searchable spinner and its label based on the selected row. Both become visible
 * when the chosen row's text equals "Brasil" and both are GONE otherwise. The selected row's text
 * is also painted white.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import br.com.zenlafen.meubebe.ui.component.MeuBebeSearchableSpinner

class CidadeEstadoSelectedListener internal constructor(private val spinner: MeuBebeSearchableSpinner,
                                                        private val textView: TextView) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // When view is null no row view is available, and the visibility of both views is left
        // unchanged.
        if (view != null) {
            val selected = view as TextView
            selected.setTextColor(Color.WHITE)
            spinner.visibility = if ("Brasil" == selected.text) View.VISIBLE else View.GONE
            textView.visibility = if ("Brasil" == selected.text) View.VISIBLE else View.GONE
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
