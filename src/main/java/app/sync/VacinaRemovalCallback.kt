/*
 * The last step of the vaccine chain. It receives the child's vaccine records and removes from the
 * shared list every vaccine they reference, then delivers the list to the original callback. An
 * empty input delivers the list unchanged, and removal matches by VacinaParcelable equality.
 */
package app.sync

import app.util.ifNotNull
import br.com.zenlafen.meubebe.model.VacinaCriancaParcelable
import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class VacinaRemovalCallback(private val owner: VacinaSaveCallback) : ValueCallback<List<VacinaCriancaParcelable>> {
    override fun accept(vacinas: List<VacinaCriancaParcelable>) {
        if (vacinas.isEmpty()) {
            owner.owner.callback.accept(owner.owner.list)
            return
        }
        val removableVacinas = ArrayList<VacinaParcelable>()
        for (vacinaCrianca in vacinas) {
            vacinaCrianca.vacina.ifNotNull { removableVacinas.add(it) }
        }
        owner.owner.list.removeAll(removableVacinas)
        owner.owner.callback.accept(owner.owner.list)
    }
}
