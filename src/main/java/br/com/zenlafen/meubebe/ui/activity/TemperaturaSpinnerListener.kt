/*
 * Clears the temperature editor's errors whenever a new spinner option is selected.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView

class TemperaturaSpinnerListener(private val activity: TemperaturaAddActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        activity.resetErrors()
    }

    /**
     * Clearing the selection leaves the errors as they are.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
