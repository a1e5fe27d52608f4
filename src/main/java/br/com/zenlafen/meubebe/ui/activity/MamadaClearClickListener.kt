/*
 * Forwards each click to openMamadaAdd with a null argument.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

class MamadaClearClickListener(private val activity: MamadaActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.openMamadaAdd(null)
    }


}
