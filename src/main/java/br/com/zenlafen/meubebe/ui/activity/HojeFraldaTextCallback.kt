/*
 * Writes a text value into the hojeFraldaTextView of ResumoActivity and shows or hides that view
 * to match.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class HojeFraldaTextCallback(private val activity: ResumoActivity) : ValueCallback<String> {

    override fun accept(text: String?) {
        activity.findViewById<TextView>(ViewIds.hojeFraldaTextView).text = text
        // Null or empty text sets GONE, so the view takes no layout space; any other text sets
        // VISIBLE.
        activity.findViewById<TextView>(ViewIds.hojeFraldaTextView).visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }
}
