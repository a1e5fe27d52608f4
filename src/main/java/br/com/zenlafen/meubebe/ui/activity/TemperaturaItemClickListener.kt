/*
 * Clicking any item in the bound list clears the form's errors; the item itself is ignored.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView

class TemperaturaItemClickListener(val activity: TemperaturaAddActivity) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.resetErrors()
    }
}
