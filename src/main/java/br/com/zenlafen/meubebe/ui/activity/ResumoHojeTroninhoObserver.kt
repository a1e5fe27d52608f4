/*
 * Shows the received string in hojeTroninhoTextView. When the string is null or empty the view is
 * set to GONE, so an empty summary takes up no layout space.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class ResumoHojeTroninhoObserver<T>(private val activity: ResumoActivity) : ValueCallback<String> {
    override fun accept(values: String?) {
        activity.findViewById<TextView>(ViewIds.hojeTroninhoTextView).text = values
        activity.findViewById<TextView>(ViewIds.hojeTroninhoTextView).visibility =
            if (TextUtils.isEmpty(values)) View.GONE else View.VISIBLE
    }
}
