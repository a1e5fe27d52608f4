/*
 * Hides the keyboard whenever a summary list item is tapped. The tapped position and id are
 * ignored.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView

internal class ResumoItemClickListener(private val activity: ResumoActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        ResumoActivity.hideKeyboardOf(activity)
    }
}
