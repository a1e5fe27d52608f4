/*
 * Takes a loaded vaccine list and passes it as a new ArrayList to VacinasActivity.saveVacinas for
 * the owning activity.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class VacinasLoadCallback(private val activity: VacinasActivity) :
    ValueCallback<List<VacinaParcelable>> {
    override fun accept(vacinasTemp: List<VacinaParcelable>) {
        updateVacinas(vacinasTemp)
    }

    private fun updateVacinas(vacinas: List<VacinaParcelable>) {
        VacinasActivity.saveVacinas(activity, ArrayList(vacinas))
    }
}
