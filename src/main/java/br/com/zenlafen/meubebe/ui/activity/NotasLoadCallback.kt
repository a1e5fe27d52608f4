/*
 * Takes a loaded list of notes, gives the activity a mutable copy to store, then refreshes the
 * activity's adapter so the new list is shown.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.NotasParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class NotasLoadCallback(private val activity: NotasActivity) : ValueCallback<List<NotasParcelable>> {
    override fun accept(value: List<NotasParcelable>) {
        onNotasLoaded(value)
    }

    private fun onNotasLoaded(notas: List<NotasParcelable>) {
        NotasActivity.setNotas(activity, notas.toMutableList())
        NotasActivity.refreshAdapter(activity)
    }
}
