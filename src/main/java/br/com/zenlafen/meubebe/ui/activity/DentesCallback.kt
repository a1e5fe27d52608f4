/*
 * Receives the loaded teeth, puts them in a fresh list on MarcarDentesActivity, then sets the
 * tooth click listeners, hides all teeth, starts ads and records ad tracking, in that order.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.DenteParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class DentesCallback(private val activity: MarcarDentesActivity) :
    ValueCallback<List<DenteParcelable>> {
    override fun accept(dentes: List<DenteParcelable>) {
        onDentesLoaded(dentes)
    }

    fun onDentesLoaded(dentes: List<DenteParcelable>) {
        // A new list replaces any earlier one, so a repeated load does not duplicate teeth.
        MarcarDentesActivity.setDentes(activity, ArrayList())
        MarcarDentesActivity.getDentes(activity)?.addAll(dentes)
        MarcarDentesActivity.callSetToothClickListeners(activity)
        MarcarDentesActivity.callHideAllTeeth(activity)
        MarcarDentesActivity.callInitAds(activity)
        activity.setAdTracking("dentes")
    }
}
