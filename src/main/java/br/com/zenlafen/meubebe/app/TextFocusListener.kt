/*
 * Focus listener that highlights a label in the accent color while the watched view has focus,
 * then returns it to title87 afterwards.
 */
package br.com.zenlafen.meubebe.app

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R

class TextFocusListener(private val activity: MeuBebeActivity, private val label: TextView) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            label.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
        } else {
            label.setTextColor(ContextCompat.getColor(activity, R.color.title87))
        }
    }
}
