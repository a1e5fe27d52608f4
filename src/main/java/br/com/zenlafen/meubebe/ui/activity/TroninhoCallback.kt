package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class TroninhoCallback(val owner: CriancaSelectedHandler) : ValueCallback<Any> {

    /**
     * The cast to the list type is unchecked, and a null arg fails it.
     */
    override fun onSuccess(arg: Any?) {
        updateTroninhos(arg as List<MamadaFraldaTroninhoParcelable>)
    }

    /**
     * The list is cleared and refilled in place through owner.activity, then the list view is
     * refreshed.
     */
    private fun updateTroninhos(troninhos: List<MamadaFraldaTroninhoParcelable>) {
        TroninhoActivity.getMamadas(owner.activity).clear()
        TroninhoActivity.getMamadas(owner.activity).addAll(troninhos)
        TroninhoActivity.refreshList(owner.activity)
    }
}
