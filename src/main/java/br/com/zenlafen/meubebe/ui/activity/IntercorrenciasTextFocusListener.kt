/*
 * Focus listener that recolors a label to follow its field's focus. The label is dark primary
 * while the field is focused and title87 otherwise, both colors resolved from the activity.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R

internal class IntercorrenciasTextFocusListener(
    private val activity: IntercorrenciasAddActivity,
    private val textView: TextView
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) textView.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark))
        else textView.setTextColor(ContextCompat.getColor(activity, R.color.title87))
    }
}
