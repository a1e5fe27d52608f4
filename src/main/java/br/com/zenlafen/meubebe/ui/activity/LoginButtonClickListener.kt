/*
 * Handles the login button tap by showing the login progress and then starting Google sign-in.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class LoginButtonClickListener(private val activity: LoginActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        LoginActivity.callShowLoginProgress(activity)
        LoginActivity.callOpenGoogleSignIn(activity)
    }
}
