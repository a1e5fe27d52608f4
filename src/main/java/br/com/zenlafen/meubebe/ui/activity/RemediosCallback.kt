/*
 * Replaces the activity's medicine list with the delivered one, then refreshes the display.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.RemedioParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class RemediosCallback(val activity: RemediosActivity) : ValueCallback<List<RemedioParcelable>> {

    override fun accept(arg: List<RemedioParcelable>) {
        updateRemedios(arg)
    }

    private fun updateRemedios(remedios: List<RemedioParcelable>) {
        // Clear then addAll changes the contents in place, keeping the instance that
        // RemedioItemClickListener indexes by position.
        RemediosActivity.getRemedios(activity).clear()
        RemediosActivity.getRemedios(activity).addAll(remedios)
        RemediosActivity.refreshList(activity)
    }
}
