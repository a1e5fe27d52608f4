/*
 * Opens the note editor for a tapped row, passing the note found at that row's position.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView
import br.com.zenlafen.meubebe.model.NotasParcelable

class NotaItemClickListener : AdapterView.OnItemClickListener {

    private val activity: NotasActivity

    constructor(activity: NotasActivity) {
        this.activity = activity
    }

    /**
     * Only position is used; parent, view and id are ignored.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position must index the activity's notas.
        NotasActivity.openAddNotaFor(activity, NotasActivity.getNotas(activity)[position])
    }

}
