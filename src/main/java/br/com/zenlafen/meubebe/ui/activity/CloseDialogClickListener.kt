/*
 * Click handler that dismisses the dialog it was built with and ignores which view was clicked.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View

internal class CloseDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
