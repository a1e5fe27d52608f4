/*
 * Adds each loaded list of vaccines to a list passed in at construction, then syncs the activity
 * with the whole accumulated list, so repeated loads add to it rather than replace it.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class VacinasParticularesCallback(private val activity: VacinasActivity, private val vacinas: MutableList<VacinaParcelable>) : ValueCallback<List<VacinaParcelable>> {
    override fun accept(value: List<VacinaParcelable>) {
        onVacinasLoaded(value)
    }

    private fun onVacinasLoaded(vacinas: List<VacinaParcelable>) {
        this.vacinas.addAll(vacinas)
        VacinasActivity.syncVacinas(activity, this.vacinas)
    }
}
