/*
 * Turns the selected spinner row's text white each time an item is picked; a null row view is
 * ignored, and clearing the selection does nothing.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

class ItemSelectedWhiteTextListener : AdapterView.OnItemSelectedListener {

  override fun onItemSelected(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
    val textView = view as TextView?

    if (textView != null) {
      textView.setTextColor(Color.WHITE)
    }
  }

  override fun onNothingSelected(adapterView: AdapterView<*>) {

  }

}
