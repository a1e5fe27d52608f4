/*
 * Click listener that only dismisses the dialog it was given.
 */
package br.com.zenlafen.meubebe.app

import android.app.Dialog
import android.view.View

class DismissButtonListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
