/*
 * Writes the loaded text into hojeBanhoTextView of the activity reached through the parent save
 * listener; a null value leaves the view empty.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class HojeBanhoCallback<T>(private val parent: BanhoSaveClickListener) : ValueCallback<String?> {
    override fun accept(total: String?) {
        val hojeTextView = parent.activity.findViewById<TextView>(ViewIds.hojeBanhoTextView)
        hojeTextView.text = total
    }

}
