/*
 * Passes the entry of activity.medicos at the tapped position to openMedicoAdd, so that list must
 * keep the adapter's order and size.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView

internal class MedicoItemClickListener(val activity: MedicoActivity) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(
        adapterView: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        activity.openMedicoAdd(activity.medicos[position])
    }
}
