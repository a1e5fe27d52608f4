/*
 * Clicking the bound view asks the account activity to open the account deletion screen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

class MinhaContaExcluirContaListener(val activity: MinhaContaActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        MinhaContaActivity.openExcluirContaScreen(activity)

    }
}
