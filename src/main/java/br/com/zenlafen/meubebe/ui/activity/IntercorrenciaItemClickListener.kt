/*
 * Opens the editor for the tapped occurrence, using the row position as the index into the
 * activity's intercorrencias list, which must be non-null.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView
import br.com.zenlafen.meubebe.model.IntercorrenciaParcelable

internal class IntercorrenciaItemClickListener(val activity: IntercorrenciasActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.openEditor(activity.intercorrencias!!.get(position) as IntercorrenciaParcelable?)
    }
}
