/*
 * Confirm button of the account-deletion dialog, which notifies ExcluirContaActivity that deletion
 * starts and is confirmed for the given user.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View
import com.google.firebase.auth.FirebaseUser

internal class DeleteAccountClickListener(private val activity: ExcluirContaActivity,
                                          private val user: FirebaseUser,
                                          private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onDeleteStarted()
        activity.onDeleteConfirmed(user)
        // The dialog is dismissed only after onDeleteConfirmed returns.
        dialog.dismiss()
    }
}
