/*
 * Calls AlterarSenhaActivity.onResetClicked on every click, ignoring the clicked view.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class SenhaClickListener(val activity: AlterarSenhaActivity)
    : View.OnClickListener {

    override fun onClick(view: View?)
            = activity.onResetClicked()
}
