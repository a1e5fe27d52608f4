/*
 * Click listener that opens AlterarEstadoActivity through the owning MinhaContaActivity's
 * openScreen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class AlterarEstadoClickListener(internal val activity: MinhaContaActivity) : View.OnClickListener {

    override fun onClick(v: View) = activity.openScreen(AlterarEstadoActivity::class.java)

}
