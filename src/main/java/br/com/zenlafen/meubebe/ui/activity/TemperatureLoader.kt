/*
 * On each accepted value, asks DataLoader for the temperature under the user key that
 * ResumoActivity reports for the listener's activity, and hands it to TemperatureCallback.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.ui.component.ValueCallback
import app.util.DataLoader

internal class TemperatureLoader<T>(internal val listener: TemperaturaSaveClickListener) : ValueCallback<String> {
    override fun accept(s: String?) {
        DataLoader.loadTemperature(TemperatureCallback<T>(this), ResumoActivity.getUserKeyOf(listener.activity), listener.activity)
    }
}
