/*
 * Focus listener that colors a title and a subtitle with the accent color while the watched view
 * has focus. It restores both to title87 when focus leaves.
 */
package br.com.zenlafen.meubebe.app

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R

class DualTextFocusListener(private val activity: MeuBebeActivity, private val title: TextView, private val subtitle: TextView) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Colors are looked up through the activity on every focus change.
            title.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
            subtitle.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
        } else {
            title.setTextColor(ContextCompat.getColor(activity, R.color.title87))
            subtitle.setTextColor(ContextCompat.getColor(activity, R.color.title87))
        }
    }
}
