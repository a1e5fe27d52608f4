/*
 * Click listener that closes the given dialog with dismiss rather than cancel.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View

internal class DialogDismissOnClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
