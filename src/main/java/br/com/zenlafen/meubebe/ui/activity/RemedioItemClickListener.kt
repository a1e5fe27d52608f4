/*
 * Opens the medicine form for the clicked row, looking it up by position in the activity's list,
 * so row order must match that list.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView

class RemedioItemClickListener(val activity: RemediosActivity) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        RemediosActivity.openRemedioForm(activity, RemediosActivity.getRemedios(activity)[position])
    }
}
