/*
 * Forwards each click to onReauthConfirmed for the activity it holds.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

class ExcluirContaClickListener(private val activity: ExcluirContaActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        ExcluirContaActivity.onReauthConfirmed(activity)
    }


}
