/*
 * Clicking the bound view opens the password change screen through the account activity.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

class AlterarSenhaClickListener(val activity: MinhaContaActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.openScreen(AlterarSenhaActivity::class.java)
    }
}
