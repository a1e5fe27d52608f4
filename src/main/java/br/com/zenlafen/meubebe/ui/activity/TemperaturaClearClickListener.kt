/*
 * Opens the temperature editor with no record, for a new reading.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

class TemperaturaClearClickListener(private val activity: TemperaturaActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.openAddTemperatura(null)
    }
}
