/*
 * Opens the height editor for the tapped row, using the row position as the index into the
 * activity's alturas list.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView
import br.com.zenlafen.meubebe.model.AlturaParcelable

internal class AlturaItemClickListener(val activity: AlturaActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // alturas must be non-null here, or the !! throws.
        activity.openAltura(activity.alturas!!.get(position) as AlturaParcelable?)
    }
}
