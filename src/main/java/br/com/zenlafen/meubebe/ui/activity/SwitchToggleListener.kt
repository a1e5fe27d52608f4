/*
 * Click listener that flips the given switch, so another view can toggle it.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.Switch

internal class SwitchToggleListener(private val switchView: Switch) : View.OnClickListener {

    override fun onClick(view: View?) {
        switchView.toggle()
    }
}
