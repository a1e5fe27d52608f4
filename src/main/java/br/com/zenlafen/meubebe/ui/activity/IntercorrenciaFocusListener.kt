/*
 * Recolors a title and subtitle pair when the watched view gains or loses focus, to mark which
 * form field is active.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R

internal class IntercorrenciaFocusListener(
    private val activity: IntercorrenciasAddActivity,
    private val tituloTextView: TextView,
    private val subtituloTextView: TextView
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // With focus, both labels take colorPrimaryDark; without it, both return to title87, so
        // the two labels always share one color.
        if (hasFocus) {
            tituloTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark))
            subtituloTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark))
        } else {
            tituloTextView.setTextColor(ContextCompat.getColor(activity, R.color.title87))
            subtituloTextView.setTextColor(ContextCompat.getColor(activity, R.color.title87))
        }
    }
}
