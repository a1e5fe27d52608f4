/*
 * Completion listener for saving a remedio.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.RemedioParcelable
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class RemedioSaveCompleteListener<TResult>(private val parcelable: RemedioParcelable, private val activity: RemediosAddActivity) : OnCompleteListener<Void> {
    override fun onComplete(it: Task<Void>) {
        // Runs on success and failure alike and records the parcelable's toString as a Crashlytics
        // key.
        Crashlytics.setString("salvarRemedio", "remedio = $parcelable")
        activity.hideSaveProgress()
        // Navigation back happens whatever the task outcome.
        activity.navigateBack()
    }
}
