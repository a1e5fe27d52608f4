/*
 * Handles a tap on the onboarding screen by opening LoginActivity through openScreen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class OnboardLoginClickListener(private val activity: OnboardActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.openScreen(LoginActivity::class.java)
    }

}
