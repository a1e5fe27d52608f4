package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.DenteParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class DentesCallback(private val activity: MarcarDentesActivity) :
    ValueCallback<Any> {
    override fun accept(dentes: Any?) {
        // Unchecked cast: a result that is not a list throws ClassCastException.
        onDentesLoaded(dentes as List<DenteParcelable>)
    }

    fun onDentesLoaded(dentes: List<DenteParcelable>) {
        // A fresh list replaces earlier teeth, so repeated loads do not duplicate entries.
        MarcarDentesActivity.setDentes(activity, ArrayList())
        MarcarDentesActivity.getDentes(activity)?.addAll(dentes)
        MarcarDentesActivity.callSetToothClickListeners(activity)
        MarcarDentesActivity.callHideAllTeeth(activity)
        MarcarDentesActivity.callInitAds(activity)
        activity.setAdTracking("dentes")
    }
}
