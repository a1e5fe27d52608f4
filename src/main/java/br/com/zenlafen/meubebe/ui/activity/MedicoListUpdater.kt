/*
 * Replaces the contents of MedicoActivity's medicos list with the received list, then calls
 * setupListView to rebuild the list view from it.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.MedicoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class MedicoListUpdater constructor(private val activity: MedicoActivity) :
        ValueCallback<List<MedicoParcelable>> {

    override fun accept(medicos: List<MedicoParcelable>) {
        activity.medicos.clear()
        activity.medicos.addAll(medicos)
        activity.setupListView()
    }
}
