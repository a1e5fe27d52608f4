package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.BanhoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class BanhoListObserver(val activity: BanhoActivity) : ValueCallback<List<BanhoParcelable>> {
    override fun accept(t: List<BanhoParcelable>) {
        replaceItems(t)
    }

    /**
     * Replaces the contents of the existing banhos list in place, then refreshes.
     */
    fun replaceItems(list: List<BanhoParcelable>) {
        activity.banhos.clear()
        activity.banhos.addAll(list)
        BanhoActivity.refreshList(activity)
    }
}
