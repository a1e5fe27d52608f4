/*
 * Writes the received text into hojeFraldaTextView of the owner reached through the
 * ResumoSaveClickListener, and shows that view only when the text is non-empty.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class HojeFraldaCallback2<T>(
    val activity: ResumoSaveClickListener
) : ValueCallback<String> {

    override fun accept(text: String) {
        activity.owner.findViewById<TextView>(ViewIds.hojeFraldaTextView).text = text
        activity.owner.findViewById<TextView>(ViewIds.hojeFraldaTextView)
            .visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }
}
