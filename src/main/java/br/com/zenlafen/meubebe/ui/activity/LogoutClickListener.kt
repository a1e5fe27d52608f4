/*
 * On click, marks the user logged out, blanks the stored key and name, signs out of Firebase,
 * hides the login progress and dismisses the dialog.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View
import app.util.AppPrefs
import com.google.firebase.auth.FirebaseAuth

internal class LogoutClickListener(internal val activity: LoginActivity, internal val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        AppPrefs.setLoggedOut(true)
        AppPrefs.setUserKey("")
        AppPrefs.setUserName("")

        FirebaseAuth.getInstance().signOut()

        activity.hideLoginProgress()

        dialog.dismiss()
    }
}
