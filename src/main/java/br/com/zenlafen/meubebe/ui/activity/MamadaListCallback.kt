/*
 * Receives a loaded list and makes the activity's mamadas list match it exactly, then refreshes
 * the screen.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

/**
 * Receives the loaded list of these items.
 */

class MamadaListCallback(private val activity: MamadaActivity) : ValueCallback<List<MamadaFraldaTroninhoParcelable>> {
    override fun accept(o: List<MamadaFraldaTroninhoParcelable>) {
        replaceItems(o)
    }

    fun replaceItems(list: List<MamadaFraldaTroninhoParcelable>) {
        // Clears before adding so no earlier item remains alongside the new ones.
        MamadaActivity.getMamadas(activity).clear()
        MamadaActivity.getMamadas(activity).addAll(list)
        // Refreshes only after the contents are final, so the list is drawn once with the complete
        // data.
        MamadaActivity.refreshList(activity)
    }


}
