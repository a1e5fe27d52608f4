/*
 * Replaces the selected activity's mamadas list in place with the delivered entries, then asks the
 * activity to redraw.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class TroninhoCallback(val owner: CriancaSelectedHandler) : ValueCallback<List<MamadaFraldaTroninhoParcelable>> {

    override fun accept(arg: List<MamadaFraldaTroninhoParcelable>) {
        updateTroninhos(arg)
    }

    private fun updateTroninhos(troninhos: List<MamadaFraldaTroninhoParcelable>) {
        // Clearing first makes each delivery replace the old entries rather than append to them.
        owner.activity.mamadas.clear()
        owner.activity.mamadas.addAll(troninhos)
        owner.activity.updateList()
    }
}
