/*
 * Click listener that only dismisses the dialog it was built with.
 */
package br.com.zenlafen.meubebe.app

import android.app.Dialog
import android.view.View

class CancelClickListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
