package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.TemperaturaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

/**
 * Hands the loaded readings to the temperature list screen and redraws it.
 */
internal class TemperaturaDataListener(private val activity: TemperaturaActivity) : ValueCallback<List<TemperaturaParcelable>> {
    override fun accept(temperaturas: List<TemperaturaParcelable>) {
        activity.temperaturas.clear()
        activity.temperaturas.addAll(temperaturas)
        activity.updateList()
    }
}
