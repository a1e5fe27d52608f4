/*
 * After a vaccine is deleted, removes its entry under vacina_crianca from each child passed in,
 * taking the vaccine from the owning VacinaDeleteSuccessListener.
 */
package app.sync

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import app.util.FirebaseUtil

class VacinaCriancaCleanupCallback(private val owner: VacinaDeleteSuccessListener) : ValueCallback<List<CriancaParcelable>> {
    override fun accept(criancas: List<CriancaParcelable>) {
        removeFromCriancas(criancas)
    }

    private fun removeFromCriancas(criancas: List<CriancaParcelable>) {
        // Removes owner.vacina's id from each crianca's vacina_crianca. An empty list removes
        // nothing.
        for (crianca in criancas) {
            // Each child gets its own call, keyed by the same vaccine id.
            FirebaseUtil.removeCriancaValue(owner.vacina.id, "vacina_crianca", crianca)
        }
    }
}
