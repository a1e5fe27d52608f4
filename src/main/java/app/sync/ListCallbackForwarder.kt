/*
 * Passes each list of feeding records straight to the wrapped delegate, with no filtering, copying
 * or sorting.
 */
package app.sync

import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class ListCallbackForwarder(private val delegate: ValueCallback<List<MamadaFraldaTroninhoParcelable>>) :
        ValueCallback<List<MamadaFraldaTroninhoParcelable>> {

    override fun accept(value: List<MamadaFraldaTroninhoParcelable>) {
        delegate.accept(value)
    }
}
