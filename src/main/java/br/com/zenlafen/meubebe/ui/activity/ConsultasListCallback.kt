/*
 * Receives consultas and replaces the activity's list contents with them before asking it to
 * redraw.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class ConsultasListCallback<T>(private val activity: ConsultasActivity) : ValueCallback<List<ConsultaParcelable>> {
    override fun accept(objects: List<ConsultaParcelable>) {
        refreshConsultas(objects)
    }

    fun refreshConsultas(objects: List<ConsultaParcelable>) {
        // Clearing first makes the list equal the delivered one; an empty delivery leaves it
        // empty.
        activity.consultas.clear()
        activity.consultas.addAll(objects)
        activity.updateList()
    }
}
