/*
 * Picking any suggestion from the medicine name list only calls showLoading on the activity; the
 * position and id are not used.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView

internal class RemedioNomeItemClickListener(private val activity: IntercorrenciasAddActivity) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        adapterView: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        activity.showLoading()
    }
}
