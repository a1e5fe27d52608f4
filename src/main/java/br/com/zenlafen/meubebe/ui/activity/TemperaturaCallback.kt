/*
 * Fills infoTemperaturaTextView with the maximum temperature, or with a no-fever message when none
 * is recorded.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.GerenciadorParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import java.util.Calendar

internal class TemperaturaCallback(private val calendar: Calendar, private var activity: RelatoriosActivity, private val parcelable: GerenciadorParcelable) : ValueCallback<Float> {
    override fun accept(value: Float) {
        val max = value
        // Only a positive value counts. For 38.5 the text is the maximum label, then "38.5", then
        // the celsius string. Zero or less shows the no-fever text.
        if (max > 0) {
            activity.setTextValue(activity.findViewById(ViewIds.infoTemperaturaTextView) as TextView, activity.getString(R.string.relatorio_temperatura_maxima) + max + activity.getString(R.string.celsius))
        } else {
            activity.setTextValue(activity.findViewById(ViewIds.infoTemperaturaTextView) as TextView, activity.getString(R.string.relatorio_nenhuma_ocorrencia_febre))
        }
    }
}
