/*
 * Click listener whose only action is to close the dialog it was built with.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View

private class DialogDismissListener2(
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
