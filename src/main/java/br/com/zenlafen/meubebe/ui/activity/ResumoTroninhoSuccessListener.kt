package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView
import app.generated.ViewIds
import com.google.android.gms.tasks.OnSuccessListener

internal class ResumoTroninhoSuccessListener(val holder: TroninhoSaveCallback) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        val activity = holder.activity.activity
        // Rebinds the hojeTroninhoTextView sync state only once the save task has succeeded.
        activity.bindSyncTextView(activity.findCachedViewById(ViewIds.hojeTroninhoTextView) as TextView, 2, "troninho")
    }
}
