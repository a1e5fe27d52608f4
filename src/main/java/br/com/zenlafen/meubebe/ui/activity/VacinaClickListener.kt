/*
 * Sends each click to VacinasActivity.openNewVacina, whichever view was clicked.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

class VacinaClickListener : View.OnClickListener {

    private val activity: VacinasActivity

    constructor(activity: VacinasActivity) {
        this.activity = activity
    }

    override fun onClick(v: View?) {
        activity.openNewVacina()
    }
}
