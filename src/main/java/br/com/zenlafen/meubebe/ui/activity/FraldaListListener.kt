/*
 * Replaces FraldaActivity's items with each delivered list, then rebuilds its RecyclerView from
 * them.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class FraldaListListener(
val activity: FraldaActivity)
    : ValueCallback<List<MamadaFraldaTroninhoParcelable>> {

    override fun accept(value: List<MamadaFraldaTroninhoParcelable>) {
        // Clearing first means each delivery replaces the old items instead of appending.
        activity.items.clear()
        activity.items.addAll(value)
        activity.setupRecyclerView()
    }
}
