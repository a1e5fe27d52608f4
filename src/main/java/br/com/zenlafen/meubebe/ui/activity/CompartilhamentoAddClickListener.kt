/*
 * Forwards each click, whatever the view, to the owning CompartilhamentoCriancaAddActivity's
 * callSearchUser.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class CompartilhamentoAddClickListener(private val activity: CompartilhamentoCriancaAddActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.callSearchUser()
    }
}
