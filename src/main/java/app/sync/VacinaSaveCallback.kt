/*
 * The second step of the vaccine chain: it appends the vaccines from the secondary reference to
 * the shared list, then loads the child's vaccines into VacinaRemovalCallback.
 */
package app.sync

import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class VacinaSaveCallback(val owner: VacinaSyncCallback) : ValueCallback<List<VacinaParcelable>> {
    override fun accept(vacinas: List<VacinaParcelable>) {
        owner.list.addAll(vacinas)
        VaccineRepository.loadChildVaccines(VacinaRemovalCallback(this), owner.crianca)
    }
}
