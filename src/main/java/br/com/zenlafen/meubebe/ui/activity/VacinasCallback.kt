/*
 * Replaces the activity's vacinaCriancas with the received list, then calls syncVacinas with a new
 * ArrayList copy of the vacinas given at construction.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.VacinaCriancaParcelable
import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class VacinasCallback<T>(internal val activity: VacinasActivity, internal val vacinas: List<VacinaParcelable>) :
    ValueCallback<List<VacinaCriancaParcelable>> {

    override fun accept(retorno: List<VacinaCriancaParcelable>) {
        activity.vacinaCriancas.clear()
        activity.vacinaCriancas.addAll(retorno)
        activity.syncVacinas(ArrayList(vacinas))
    }
}
