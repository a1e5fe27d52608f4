/*
 * Writes a count into the report's potty-use field as plain decimal text.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView

import br.com.zenlafen.meubebe.model.GerenciadorParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

import app.generated.ViewIds

import java.util.Calendar

class TroninhoCountUpdater(private val calendario: Calendar, private val atividade: RelatoriosActivity, private val parcelable: GerenciadorParcelable) : ValueCallback<Long> {
    override fun accept(count: Long) {
        val view = atividade.findViewById<TextView>(ViewIds.qtdeTroninhoTextView)
        atividade.setTextValue(view, count.toString())
    }
}
