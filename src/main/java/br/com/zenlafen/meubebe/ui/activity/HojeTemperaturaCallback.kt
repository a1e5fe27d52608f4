/*
 * Shows a temperature string in the today text view, and hides that view when the string is null
 * or empty.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class HojeTemperaturaCallback<T>(
    internal val owner: TemperaturaSaveClickListener
) : ValueCallback<String> {

    override fun accept(temperatura: String?) {
        owner.activity.findViewById<TextView>(ViewIds.hojeTemperaturaTextView).setText(temperatura)
        // TextUtils.isEmpty treats null and "" alike, so both hide the view.
        owner.activity.findViewById<TextView>(ViewIds.hojeTemperaturaTextView).setVisibility(if (TextUtils.isEmpty(temperatura)) View.GONE else View.VISIBLE)
    }
}
