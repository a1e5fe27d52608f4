/*
 * Replaces the SonoActivity's list contents in place, clearing it first and then adding the
 * delivered items, and then calls setupRecycler to redraw.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.SonoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class SonoListCallback(
    val activity: SonoActivity
) : ValueCallback<List<SonoParcelable>> {

    override fun accept(sonos: List<SonoParcelable>) {
        activity.getSonos().clear()
        activity.getSonos().addAll(sonos)
        activity.setupRecycler()
    }
}
