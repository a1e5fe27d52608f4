/*
 * Adapts a TextView that may be null to ValueCallback<String>; each accepted string becomes its
 * text.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class TextViewValueCallback<T>(private val textView: TextView?) : ValueCallback<String> {
    override fun accept(s: String) {
        textView?.text = s
    }
}
