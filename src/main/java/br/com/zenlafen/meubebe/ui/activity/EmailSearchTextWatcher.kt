/*
 * Switches the email search field between an empty and a filled look on every text change, looking
 * up the views through the activity each time.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView

import app.generated.ViewIds

import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.ui.component.EmptyTextWatcher

class EmailSearchTextWatcher internal constructor(private val activity: CompartilhamentoCriancaAddActivity) : EmptyTextWatcher() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Any text, even one character, removes all the field's compound drawables and shows the
        // clear image, while empty text puts the magnifier back on the left and hides the clear
        // image.
        if (s.length > 0) {
            activity.findViewById<AutoCompleteTextView>(ViewIds.emailAutoComplete).setCompoundDrawables(null, null, null, null)
            val limparBuscaImageView = activity.findViewById<ImageView>(ViewIds.limparBuscaImageView)
            limparBuscaImageView.visibility = View.VISIBLE
        } else {
            activity.findViewById<AutoCompleteTextView>(ViewIds.emailAutoComplete).setCompoundDrawablesWithIntrinsicBounds(R.drawable.lupa_bitmap, 0, 0, 0)
            activity.findViewById<ImageView>(ViewIds.limparBuscaImageView).visibility = View.GONE
        }
    }
}
