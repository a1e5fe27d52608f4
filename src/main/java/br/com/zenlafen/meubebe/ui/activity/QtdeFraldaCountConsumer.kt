/*
 * Takes a count through ValueCallback and writes its decimal text into the report screen's
 * qtdeFraldaCocoTextView through the owner's setTextValue.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.model.GerenciadorParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import java.util.Calendar

/** Shows the report's count of poop diapers (fetch code 2). */
class QtdeFraldaCountConsumer internal constructor(
    private val calendar: Calendar,
    private val owner: RelatoriosActivity,
    private val gerenciador: GerenciadorParcelable
) : ValueCallback<Int> {
    override fun accept(result: Int) {
        // The view is looked up again on each call, and a result of 4 is shown as the text 4.
        owner.setTextValue(owner.findViewById<TextView>(ViewIds.qtdeFraldaCocoTextView), result.toString())
    }
}
