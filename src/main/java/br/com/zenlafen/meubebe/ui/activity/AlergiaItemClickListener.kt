/*
 * Opens the alergia form for the tapped row, using the row position as an index into the
 * activity's alergias list.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView

internal class AlergiaItemClickListener(private val activity: AlergiaActivity) : AdapterView.OnItemClickListener
{
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
    {
        AlergiaActivity.openAlergiaForm(activity, activity.alergias[position])
    }
}
