package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CircunferenciaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class CircunferenciaLoadCallback(val activity: CircunferenciaActivity) : ValueCallback<List<CircunferenciaParcelable>> {
    /**
     * Refills the activity's list in place, so the adapter and the item clicks see the same rows.
     */
    override fun accept(value: List<CircunferenciaParcelable>) {
        activity.circunferencias.clear()
        activity.circunferencias.addAll(value)
        activity.populateList()
    }
}
