/*
 * Paints the selected row's text white. A null view is skipped by the safe call, while a non-null
 * view that is not a TextView makes the cast throw ClassCastException.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

class WhiteTextItemSelectedListener internal constructor() : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        (view as TextView?)?.setTextColor(Color.WHITE)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
