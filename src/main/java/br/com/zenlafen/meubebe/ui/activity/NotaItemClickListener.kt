package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView
import br.com.zenlafen.meubebe.model.NotasParcelable

class NotaItemClickListener : AdapterView.OnItemClickListener {

    private val activity: NotasActivity

    constructor(activity: NotasActivity) {
        this.activity = activity
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position must index activity.notas. The cast throws if the element is not a
        // NotasParcelable.
        activity.openAddNotaFor(activity.notas[position] as NotasParcelable)
    }

}
