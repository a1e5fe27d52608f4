/*
 * Function object that makes a view visible when invoked as (View) -> Unit.
 */
package br.com.zenlafen.meubebe.app

import android.view.View

private object ShowViewAction : (View) -> Unit {
    override fun invoke(view: View) {
        view.visibility = View.VISIBLE
    }
}
