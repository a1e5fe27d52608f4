/*
 * Turns a tap on a bath list row into BanhoActivity.launchAdd with that row's bath.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView
import br.com.zenlafen.meubebe.model.BanhoParcelable

internal class BanhoItemClickListener(private val activity: BanhoActivity) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        adapterView: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // The position indexes activity.banhos directly, so that list must match the adapter's
        // order and size, or the wrong bath or an out-of-range error follows.
        val banhoParcelable = activity.banhos[position]
        BanhoActivity.launchAdd(activity, banhoParcelable)
    }
}
