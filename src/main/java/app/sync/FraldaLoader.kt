/*
 * Function object that, given a child, asks FeedingRepository.loadByTipo for records with the
 * fixed arguments 3 and "fralda" and routes them back through FraldaCallback to callback.
 */
package app.sync

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class FraldaLoader(val callback: ValueCallback<List<MamadaFraldaTroninhoParcelable>>) : (CriancaParcelable) -> Unit {
    override fun invoke(crianca: CriancaParcelable) {
       loadFraldas(crianca)
    }

    fun loadFraldas(crianca: CriancaParcelable) {
        FeedingRepository.loadByTipo(FraldaCallback(this),
                crianca,
                3,
                "fralda")
    }
}
