/*
 * Handles a tap by passing the held AlterarEmailActivity to AlterarEmailActivity.onReauthAction.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class AlterarEmailClickListener(private val activity: AlterarEmailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        AlterarEmailActivity.onReauthAction(activity)
    }

}
