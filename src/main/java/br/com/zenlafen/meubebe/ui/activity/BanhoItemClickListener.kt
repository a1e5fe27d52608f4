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
        // The item at this position must be a BanhoParcelable, or the cast throws.
        val banhoParcelable = activity.banhos[position] as BanhoParcelable
        activity.launchAdd(banhoParcelable)
    }
}
