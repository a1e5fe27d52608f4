/*
 * Spinner listener that asks the activity to show its loading state each time an item is selected.
 * An empty selection does nothing.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView

class IntercorrenciasSpinnerListener(private val activity: IntercorrenciasAddActivity) : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>) {
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        activity.showLoading()
    }

}
