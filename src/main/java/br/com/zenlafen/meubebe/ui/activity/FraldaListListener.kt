package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class FraldaListListener<T>(val activity: FraldaActivity)
    : ValueCallback<List<MamadaFraldaTroninhoParcelable>> {

    /**
     * Replaces rather than appends, so a reload never duplicates entries; refreshList runs only
     * once the list is complete.
     */
    override fun accept(value: List<MamadaFraldaTroninhoParcelable>) {
        activity.fraldas.clear()
        activity.fraldas.addAll(value)
        activity.refreshList()
    }
}
