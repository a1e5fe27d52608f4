/*
 * Forwards each click to openAddConsulta with a null argument.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

class ConsultasClickListener(private val activity: ConsultasActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.openAddConsulta(null)
    }
}
