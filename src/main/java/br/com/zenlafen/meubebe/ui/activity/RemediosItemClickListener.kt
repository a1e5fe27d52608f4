/*
 * Item click listener for RemediosAddActivity that only hides the keyboard, whatever item,
 * position or id was clicked.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView

internal class RemediosItemClickListener(
        internal val activity: RemediosAddActivity) :
        AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
            RemediosAddActivity.hideKeyboardOf(activity)
}
