/*
 * Writes the integer it receives, as text, into qtdeFraldaTextView of the RelatoriosActivity owner
 * through setTextValue.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.TextView
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.GerenciadorParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import java.util.Calendar

class QtdeFraldaConsumer internal constructor(
    private val calendar: Calendar,
    private val owner: RelatoriosActivity,
    private val gerenciador: GerenciadorParcelable
) : ValueCallback<Int> {

    /**
     * The view is looked up again on every call. For example, a result of 5 shows as "5".
     */
    override fun accept(result: Int) {
        owner.setTextValue(
            owner.findViewById<View>(R.id.qtdeFraldaTextView) as TextView,
            result.toString()
        )
    }
}
