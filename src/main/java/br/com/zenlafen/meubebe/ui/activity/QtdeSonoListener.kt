/*
 * Receives an Int duration and shows it in the report's qtdeSonoTextView. The value is formatted
 * by RelatoriosActivity.formatDurationInt and set through the activity's setTextValue.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.GerenciadorParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import java.util.Calendar

internal class QtdeSonoListener constructor(
        private val calendar: Calendar,
        private val activity: RelatoriosActivity,
        private val gerenciador: GerenciadorParcelable
) :
        ValueCallback<Int> {

    override fun accept(value: Int) {
        val qtdeSonoTextView = activity.findViewById<TextView>(R.id.qtdeSonoTextView)
        activity.setTextValue(qtdeSonoTextView, activity.formatDurationInt(value))
    }
}
