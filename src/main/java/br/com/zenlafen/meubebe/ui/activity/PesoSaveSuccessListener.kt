package br.com.zenlafen.meubebe.ui.activity

import com.google.android.gms.tasks.OnSuccessListener

internal class PesoSaveSuccessListener(private val activity: PesoAddActivity) : OnSuccessListener<Void> {

    override fun onSuccess(aVoid: Void?) {
        // Runs only when the save task succeeds: hide the progress, then go back.
        activity.hideProgress()
        activity.onBackPressed()
    }
}
