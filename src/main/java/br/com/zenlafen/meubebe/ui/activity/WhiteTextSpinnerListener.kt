/*
 * Sets the selected spinner row's text to white, skipping a null view. Clearing the selection does
 * nothing.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

class WhiteTextSpinnerListener internal constructor() : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        (view as TextView?)?.setTextColor(Color.WHITE)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
