/*
 * Wraps a feeding-list ValueCallback and forwards each list it accepts, unchanged, to the wrapped
 * callback through deliver.
 */
package app.sync

import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class MamadaCallbackAdapter(private val callback: ValueCallback<List<MamadaFraldaTroninhoParcelable>>) : ValueCallback<List<MamadaFraldaTroninhoParcelable>> {

    override fun accept(t: List<MamadaFraldaTroninhoParcelable>) {
        deliver(t)
    }

    fun deliver(t: List<MamadaFraldaTroninhoParcelable>) {
        callback.accept(t)
    }

}
