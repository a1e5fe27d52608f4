/*
 * Checked-change listener that paints a separate label in the accent color while the button is
 * checked, and in title87 while it is unchecked.
 */
package br.com.zenlafen.meubebe.app

import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R

class TextCheckedColorListener(private val activity: MeuBebeActivity, private val label: TextView) : CompoundButton.OnCheckedChangeListener {

    /**
     * Only the label changes; the button keeps its own color.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            label.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
        } else {
            label.setTextColor(ContextCompat.getColor(activity, R.color.title87))
        }
    }
}
