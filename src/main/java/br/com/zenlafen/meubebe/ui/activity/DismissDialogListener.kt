/*
 * Click listener that closes the dialog it was built with on any click.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View

internal class DismissDialogListener(val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
