/*
 * Shows the given text in hojeFraldaTextView. The view is hidden when the text is null or empty
 * and visible otherwise.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class HojeFraldaCallback(private val parent: FraldaCallback) : ValueCallback<String> {
    override fun accept(value: String) {
        (parent.owner.holder.owner.findViewById(ViewIds.hojeFraldaTextView) as TextView).text = value
        (parent.owner.holder.owner.findViewById(ViewIds.hojeFraldaTextView) as TextView).visibility = if (TextUtils.isEmpty(value)) View.GONE else View.VISIBLE
    }
}
