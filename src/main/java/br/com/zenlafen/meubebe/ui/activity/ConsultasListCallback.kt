package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class ConsultasListCallback<T>(private val activity: ConsultasActivity) : ValueCallback<Any?> {
    override fun accept(objects: Any?) {
        refreshConsultas(objects as List<ConsultaParcelable>)
    }

    fun refreshConsultas(objects: List<ConsultaParcelable>) {
        // Clears before adding, so the activity list holds exactly the latest result.
        activity.consultas.clear()
        activity.consultas.addAll(objects)
        activity.refreshConsultas()
    }
}
