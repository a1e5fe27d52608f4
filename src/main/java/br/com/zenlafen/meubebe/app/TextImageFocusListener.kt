/*
 * Focus listener that changes a label and an icon together. On focus, the text turns accent and
 * the icon gets an accent tint at full opacity. On blur, the text turns title87, the tint clears
 * and alpha drops to 0.54.
 */
package br.com.zenlafen.meubebe.app

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R

class TextImageFocusListener(private val activity: MeuBebeActivity, private val label: TextView?, private val icon: ImageView) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // The label may be null, in which case only the icon changes.
            label?.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
            icon.setColorFilter(ContextCompat.getColor(activity, R.color.colorAccent))
            icon.alpha = 1f
        } else {
            label?.setTextColor(ContextCompat.getColor(activity, R.color.title87))
            icon.clearColorFilter()
            icon.alpha = 0.54f
        }
    }
}
