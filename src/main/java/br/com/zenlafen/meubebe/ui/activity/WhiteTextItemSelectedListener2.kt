/*
 * Sets the picked row's text white on each selection; a null row view is skipped, and clearing the
 * selection does nothing.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

class WhiteTextItemSelectedListener2 : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
        (view as TextView?)?.setTextColor(Color.WHITE)
    }

    override fun onNothingSelected(adapterView: AdapterView<*>) {

    }

}
