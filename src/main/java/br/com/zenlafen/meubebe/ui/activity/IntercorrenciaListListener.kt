/*
 * Replaces IntercorrenciasActivity's intercorrencias with each delivered list, then calls
 * refreshList so the screen shows them.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.IntercorrenciaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class IntercorrenciaListListener<T>(val activity: IntercorrenciasActivity)
    : ValueCallback<List<IntercorrenciaParcelable>> {

    override fun accept(value: List<IntercorrenciaParcelable>) {
        // Clearing first keeps earlier deliveries from piling up in the list.
        activity.intercorrencias.clear()
        activity.intercorrencias.addAll(value)
        activity.refreshList()
    }
}
