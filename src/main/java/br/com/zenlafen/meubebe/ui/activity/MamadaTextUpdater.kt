/*
 * Puts the loaded feeding summary string into the summary screen's feeding text view.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView

import br.com.zenlafen.meubebe.ui.component.ValueCallback

import app.generated.ViewIds

class MamadaTextUpdater(private val owner: MamadaSaveClickListener) : ValueCallback<String> {
    override fun accept(s: String) {
        val view = owner.activity.findViewById<TextView>(ViewIds.mamadaTextView)
        view.text = s
    }
}
