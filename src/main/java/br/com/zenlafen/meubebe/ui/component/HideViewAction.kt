/*
 * Function object that hides any view passed to it by setting it GONE.
 */
package br.com.zenlafen.meubebe.ui.component

import android.view.View

object HideViewAction : (View) -> Unit
{
    override fun invoke(v: View) {
        hideView(v)
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }
}
