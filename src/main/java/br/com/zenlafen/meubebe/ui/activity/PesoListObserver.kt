package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.PesoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

/**
 * Copies each delivered list into the activity's existing pesos list in place, then rebuilds the
 * adapter so the list shows it.
 */
internal class PesoListObserver(val activity: PesoActivity) : ValueCallback<List<PesoParcelable>> {
    override fun accept(t: List<PesoParcelable>) {
        replaceItems(t)
    }

    fun replaceItems(list: List<PesoParcelable>) {
        // pesos must already exist; clearing it first keeps rows from earlier deliveries from
        // piling up.
        activity.pesos!!.clear()
        activity.pesos!!.addAll(list)
        activity.setupAdapter()
    }
}
