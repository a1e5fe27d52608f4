/*
 * Each click calls callRefreshForm and then callOpenShare, so sharing starts only after the form
 * refresh.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

class PapinhaCompartilharClickListener(private val activity: PapinhaAddActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        PapinhaAddActivity.callRefreshForm(activity)
        PapinhaAddActivity.callOpenShare(activity)
    }


}
