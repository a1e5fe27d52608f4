/*
 * Focus listener that highlights an icon beside a field. On focus the icon gets the dark primary
 * tint at full opacity. On blur the filter is cleared and opacity drops to 0.54.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R

internal class IntercorrenciasRemedioFocusListener(
    private val activity: IntercorrenciasAddActivity,
    private val imageView: ImageView
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            imageView.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimaryDark))
            imageView.alpha = 1f
        } else {
            imageView.clearColorFilter()
            imageView.alpha = 0.54f
        }
    }
}
