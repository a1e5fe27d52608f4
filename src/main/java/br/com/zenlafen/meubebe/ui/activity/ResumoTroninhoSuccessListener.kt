package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView
import app.generated.ViewIds
import com.google.android.gms.tasks.OnSuccessListener

/**
 * After the task succeeds, rebinds today's troninho text view through bindSyncTextView, passing 2
 * and the string "troninho".
 */
internal class ResumoTroninhoSuccessListener(val activity: ResumoActivity) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        activity.bindSyncTextView(activity.findCachedViewById(ViewIds.hojeTroninhoTextView) as TextView, 2, "troninho")
    }
}
