/*
 * Checked-change listener that recolors the stored switch's text, using the accent color when
 * checked and title87 otherwise.
 */
package br.com.zenlafen.meubebe.app

import android.widget.CompoundButton
import android.widget.Switch
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R

class SwitchColorListener(private val activity: MeuBebeActivity, private val toggle: Switch) : CompoundButton.OnCheckedChangeListener {

    /**
     * The color goes to toggle, not to the buttonView argument.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            toggle.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
        } else {
            toggle.setTextColor(ContextCompat.getColor(activity, R.color.title87))
        }
    }
}
