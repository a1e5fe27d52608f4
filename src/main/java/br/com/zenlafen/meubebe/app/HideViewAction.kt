/*
 * Callable object that sets any view passed to it to GONE.
 */
package br.com.zenlafen.meubebe.app

import android.view.View

object HideViewAction : (View) -> Unit {

    override fun invoke(view: View) {
        view.visibility = View.GONE
    }
}
