/*
 * Shows the report's weight change: it picks a gain, neutral or loss label by sign and formats the
 * value with the kg unit.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView

import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.GerenciadorParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

import app.generated.ViewIds

import java.util.Calendar

class PesoChangeUpdater(private val calendario: Calendar, private val atividade: RelatoriosActivity, private val parcelable: GerenciadorParcelable) : ValueCallback<Float> {
    override fun accept(ganhoOuPerdaDePeso: Float) {
        val s: String
        // Only a gain gets an explicit "+": 0.35 gives "+" + formatDecimal(0.35) + the kg text.
        // Zero and negative values get no added prefix.
        if (ganhoOuPerdaDePeso > 0) {
            atividade.findViewById<TextView>(ViewIds.totalPesoLabelTextView).setText(R.string.relatorio_ganho_peso)
            s = "+"
        } else if (ganhoOuPerdaDePeso == 0.0f) {
            atividade.findViewById<TextView>(ViewIds.totalPesoLabelTextView).setText(R.string.relatorio_ganho_perda_peso_label)
            s = ""
        } else {
            atividade.findViewById<TextView>(ViewIds.totalPesoLabelTextView).setText(R.string.relatorio_perda_peso)
            s = ""
        }
        val view = atividade.findViewById<TextView>(ViewIds.totalPesoTextView)
        atividade.setTextValue(view, s + atividade.formatDecimal(ganhoOuPerdaDePeso) + atividade.getString(R.string.kg))
    }
}
