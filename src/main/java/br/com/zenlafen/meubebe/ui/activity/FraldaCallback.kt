package br.com.zenlafen.meubebe.ui.activity

import app.util.DataLoader
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class FraldaCallback(internal val owner: ResumoSelectionAction) :
    ValueCallback<String> {
    /**
     * The received string is ignored; its arrival only starts the "fralda" fetch.
     */
    override fun accept(s: String?) {
        DataLoader.fetchData(
            HojeFraldaCallback(this),
            3,
            ResumoActivity.getCriancaIdOf(owner.holder.owner),
            owner.holder.owner,
            "fralda"
        )
    }
}
