/*
 * Opens the password reset screen from the account screen on every tap.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

class ResetarSenhaClickListener(val activity: MinhaContaActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.openScreen(ResetarSenhaActivity::class.java)
    }
}
