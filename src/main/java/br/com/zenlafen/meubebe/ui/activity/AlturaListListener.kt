package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.AlturaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class AlturaListListener<T>(val activity: AlturaActivity)
    : ValueCallback<List<AlturaParcelable>> {

    /**
     * Order matters: setupAdapter must see the full new list, and hideProgress must follow
     * it.
     */
    override fun accept(value: List<AlturaParcelable>) {
        activity.alturas.clear()
        activity.alturas.addAll(value)
        activity.setupAdapter()
        activity.hideProgress()
    }
}
