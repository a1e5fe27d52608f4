/*
 * When a country is picked, this paints the chosen item's text white. It shows the state spinner
 * and its label only when that text equals "Brasil" and hides them otherwise.
 * AlterarEstadoSaveClickListener reads that visibility to decide whether a state is saved.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import br.com.zenlafen.meubebe.ui.component.MeuBebeSearchableSpinner
import app.generated.ViewIds

class EstadoItemSelectedListener(private val activity: AlterarEstadoActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, i: Int, l: Long) {
        // A null view is ignored, leaving colour and visibility unchanged.
        if (view != null) {
            val view1 = view as TextView
            view1.setTextColor(Color.WHITE)
            val spinner = activity.findCachedView(ViewIds.cidadeEstadoSpinner) as MeuBebeSearchableSpinner?
            spinner!!.setVisibility(if ("Brasil" == view1.text) View.VISIBLE else View.GONE)
            val view2 = activity.findCachedView(ViewIds.cidadeEstadoTextView) as TextView?
            view2!!.setVisibility(if ("Brasil" == view1.text) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Clearing the selection changes nothing.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {

    }

}
