/*
 * Writes the received string into hojeBanhoTextView of the activity, reached through the success
 * listener's parent chain. A null value leaves the view empty.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class ResumoHojeBanhoObserver<T>(private val parent: SaveBanhoSuccessListener<*>) : ValueCallback<String> {
    override fun accept(values: String?) {
        parent.parent.activity.findViewById<TextView>(ViewIds.hojeBanhoTextView).text = values
    }
}
