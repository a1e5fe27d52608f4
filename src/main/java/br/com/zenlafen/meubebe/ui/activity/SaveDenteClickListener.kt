/*
 * On tap, saves the activity's lastDente, adds it to the dentes list when that list exists, hides
 * all teeth, and shows progress around these steps.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.sync.DenteRepository

internal class SaveDenteClickListener(private val parent: DenteDeleteListener) : View.OnClickListener {

    override fun onClick(view: View) {
        parent.activity.callShowProgress()
        // lastDente must be set; the progress is hidden as soon as these calls return, without
        // waiting on saveTooth.
        DenteRepository.saveTooth(parent.activity.lastDente!!)
        parent.activity.dentes?.add(parent.activity.lastDente!!)
        parent.activity.hideAllTeeth()
        parent.activity.callHideProgress()
    }

}
