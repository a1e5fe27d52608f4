/*
 * Confirm-button handler for the logout dialog: logs out through the opener's activity, then
 * closes the dialog.
 */
package br.com.zenlafen.meubebe.app

import android.app.Dialog
import android.view.View

class LogoutConfirmClickListener(
    private val dialogListener: LogoutDialogClickListener,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialogListener.activity.logout()
        dialog.dismiss()
    }
}
