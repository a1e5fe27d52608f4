/*
 * Resets the sharing screen's user search on click. It empties the email field, drops the chosen
 * user, hides the user card and the not-found message, turns saving off and rebuilds the options
 * menu.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.generated.ViewIds

internal class CompartilhamentoClearClickListener(private val activity: CompartilhamentoCriancaAddActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.findViewById<AutoCompleteTextView>(ViewIds.emailAutoComplete).setText("")
        activity.usuario = null
        activity.findViewById<CardView>(ViewIds.dadosUsuarioCardView).visibility = View.GONE
        activity.findViewById<TextView>(ViewIds.nenhumUsuarioEncontradoTextView).visibility = View.GONE
        activity.saveEnabled = false
        // This runs after saveEnabled is cleared, so the rebuilt menu reads the new value.
        activity.invalidateOptionsMenu()
    }
}
