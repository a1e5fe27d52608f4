/*
 * The first step of the vaccine chain. It appends the first batch to list, then requests the
 * secondary-reference vaccines. Later steps reach list, callback and crianca through their owner
 * field.
 */
package app.sync

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class VacinaSyncCallback(val list: ArrayList<VacinaParcelable>,
                         val callback: ValueCallback<List<VacinaParcelable>>,
                         val crianca: CriancaParcelable) : ValueCallback<List<VacinaParcelable>> {
    override fun accept(vacinas: List<VacinaParcelable>) {
        list.addAll(vacinas)
        VaccineRepository.loadVaccinesFromSecondaryRef(VacinaSaveCallback(this))
    }
}
