/*
 * Focus listener that tints an icon with the accent color at full opacity while focused, then
 * clears the tint and sets alpha to 0.54 when focus leaves.
 */
package br.com.zenlafen.meubebe.app

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R

class ImageFocusListener(private val activity: MeuBebeActivity, private val icon: ImageView) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            icon.setColorFilter(ContextCompat.getColor(activity, R.color.colorAccent))
            icon.alpha = 1f
        } else {
            icon.clearColorFilter()
            icon.alpha = 0.54f
        }
    }
}
