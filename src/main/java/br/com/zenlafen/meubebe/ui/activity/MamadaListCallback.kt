package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

/**
 * Receives a result that must be a list of these items; a null or non-list value makes the cast
 * throw.
 */
class MamadaListCallback<T : Any?>(private val activity: MamadaActivity) : ValueCallback<T?> {

    override fun onResult(o: T?) {
        replaceItems(o as List<MamadaFraldaTroninhoParcelable>)
    }

    /**
     * Refills the activity's existing list in place, then refreshes the screen.
     */
    fun replaceItems(list: List<MamadaFraldaTroninhoParcelable>) {
        MamadaActivity.getMamadas(activity).clear()
        MamadaActivity.getMamadas(activity).addAll(list)
        MamadaActivity.refreshList(activity)
    }


}
