/*
 * Receives a height difference and writes it into the report's difference text view. The value is
 * formatted as a decimal and followed by the cm string.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.GerenciadorParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import java.util.Calendar

internal class RelatoriosAlturaObserver<T>(
    calendar: Calendar,
    private val activity: RelatoriosActivity,
    parcelable: GerenciadorParcelable?
) : ValueCallback<Float> {

    /**
     * A null value throws before any text is set. For example, 2.5 becomes the formatted decimal
     * followed by the cm string.
     */
    override fun accept(value: Float?) {
        RelatoriosActivity.setTextValue(
            activity,
            activity.findViewById<TextView>(ViewIds.diferencaAlturaTextView),
            RelatoriosActivity.formatDecimal(activity, value!!) + activity.getString(R.string.cm)
        )
    }

}
