/*
 * Shows a bath count on the report screen: when the value arrives, accept writes it as decimal
 * text into qtdeBanhoTextView of the given RelatoriosActivity.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.model.GerenciadorParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import java.util.Calendar

internal class BanhoCountCallback(
    val calendar: Calendar,
    val activity: RelatoriosActivity,
    val gerenciador: GerenciadorParcelable
) : ValueCallback<Long> {

    override fun accept(count: Long) {
        activity.run { setTextValue(findViewById<TextView>(ViewIds.qtdeBanhoTextView), "$count")
        }

    }
}
