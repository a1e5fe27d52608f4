/*
 * Adapter that forwards the list of feeding records from FeedingRepository unchanged to the owning
 * FraldaLoader's callback.
 */
package app.sync

import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class FraldaCallback(val loader: FraldaLoader):  ValueCallback<List<MamadaFraldaTroninhoParcelable>> {
    override fun accept(feeds: List<MamadaFraldaTroninhoParcelable>) {
        this.loader.callback.accept(feeds)
    }
}
