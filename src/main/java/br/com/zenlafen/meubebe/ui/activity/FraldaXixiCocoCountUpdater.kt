/*
 * Writes a count into the report's wet-and-dirty diaper field as plain decimal text.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView

import br.com.zenlafen.meubebe.model.GerenciadorParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

import app.generated.ViewIds

import java.util.Calendar

class FraldaXixiCocoCountUpdater(private val calendario: Calendar, private val atividade: RelatoriosActivity, private val parcelable: GerenciadorParcelable) : ValueCallback<Int> {
    override fun accept(count: Int) {
        val view = atividade.findViewById<TextView>(ViewIds.qtdeFraldaXixiCocoTextView)
        atividade.setTextValue(view, count.toString())
    }
}
