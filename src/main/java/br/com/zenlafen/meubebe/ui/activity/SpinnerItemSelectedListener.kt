package br.com.zenlafen.meubebe.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

/**
 * Selection listener that recolors the selected spinner item's view white and does nothing when
 * the selection is cleared.
 */
class SpinnerItemSelectedListener internal constructor() : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // view can be null; the cast throws ClassCastException unless the item view is a TextView.
        if (view != null) {
            (view as TextView).setTextColor(Color.WHITE)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
