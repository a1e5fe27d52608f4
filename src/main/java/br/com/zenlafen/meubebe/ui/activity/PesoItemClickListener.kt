package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView
import br.com.zenlafen.meubebe.model.PesoParcelable

/**
 * Launches the Peso add screen for the tapped row, using the row position as the index into the
 * activity's pesos list, which must be non-null.
 */
internal class PesoItemClickListener(val activity: PesoActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.launchPesoAddActivity(activity.pesos!!.get(position) as PesoParcelable?)
    }
}
