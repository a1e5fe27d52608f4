/*
 * Dismisses the dialog it was built with on each click, whatever view was clicked.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View

class DialogDismissClickListener3(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }


}
