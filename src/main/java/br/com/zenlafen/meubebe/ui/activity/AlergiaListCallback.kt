/*
 * Takes a loaded list of AlergiaParcelable, swaps it into the activity's alergias list in place,
 * then asks the activity to redraw.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.AlergiaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class AlergiaListCallback(private val activity: AlergiaActivity) : ValueCallback<List<AlergiaParcelable>>
{
    override fun accept(value: List<AlergiaParcelable>)
    {
        replaceAlergias(value)
    }

    private fun replaceAlergias(alergiaParcelables: List<AlergiaParcelable>)
    {
        // Clearing and refilling keeps the same list object that the click listener indexes; an
        // empty value leaves the list empty.
        activity.alergias.clear()
        activity.alergias.addAll(alergiaParcelables)

        AlergiaActivity.refreshList(activity)
    }
}
