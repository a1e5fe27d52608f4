/*
 * Receives a float value, formats it with activity.formatDecimal followed by the R.string.cm text,
 * and shows the result in diferencaPerimetroCefalicoTextView through setTextValue.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.GerenciadorParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import java.util.Calendar

internal class CefalicoDiffCallback<T>(private val calendar: Calendar,
                                       private val activity: RelatoriosActivity,
                                       private val gerenciador: GerenciadorParcelable) : ValueCallback<Float> {
    override fun accept(t: Float) {
        val textView = activity.findViewById<TextView>(ViewIds.diferencaPerimetroCefalicoTextView)
        // No separator is added between the number and the unit, so any spacing has to come from
        // formatDecimal or the string resource.
        val format: String = activity.formatDecimal(t) + activity.getString(R.string.cm)
        activity.setTextValue(textView, format)

    }

}
