/*
 * First step of the vaccine report: it records each received vaccine's name by id in the shared
 * map, then fetches the vaccines the activity's child took between the two dates, handing them to
 * VacinasTomadasCallback, which reads that map.
 */
package br.com.zenlafen.meubebe.ui.activity

import app.sync.MeasurementRepository
import br.com.zenlafen.meubebe.model.GerenciadorParcelable
import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import java.util.Calendar
import java.util.HashMap

internal class VacinaLoadCallback<T>(val vaccineNames: HashMap<Long, String?>,
                                     val startDate: Calendar,
                                     val endDate: Calendar,
                                     val activity: RelatoriosActivity,
                                     val gerenciador: GerenciadorParcelable
                                    ) : ValueCallback<List<VacinaParcelable>> {
    override fun accept(vacinas: List<VacinaParcelable>) {
        loadVaccines(vacinas)
    }

    /**
     * The map must be filled before the fetch starts, because the next callback looks up names in
     * it.
     */
    fun loadVaccines(vacinas: List<VacinaParcelable>) {

        // A repeated id keeps the last name seen.
        for (vacina in vacinas) {
            vaccineNames.put(vacina.id, vacina.nome)
        }

        val crianca = activity.crianca
        // Throws if the activity has no child.
        MeasurementRepository.fetchVacinas(endDate, startDate, crianca!!, VacinasTomadasCallback<Any>(this))
    }

}
