/*
 * Passes each delivered list of medicos straight to ConsultasAddActivity.setupMedicoAdapter,
 * without storing it in activity state.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.MedicoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class MedicosListListener<T>(val activity: ConsultasAddActivity)
    : ValueCallback<List<MedicoParcelable>> {

    override fun accept(value: List<MedicoParcelable>)
            = activity.setupMedicoAdapter(value)
}
