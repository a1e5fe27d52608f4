/*
 * After a save succeeds, removes the pending photos when intercorrencia is set and resets the
 * photo count to 0. It then shows the temperature dialog for a new entry, or goes back otherwise.
 */
package br.com.zenlafen.meubebe.ui.activity

import app.util.ImageUtil
import com.google.android.gms.tasks.OnSuccessListener

internal class IntercorrenciasSaveSuccessListener(
        val activity: IntercorrenciasAddActivity
) : OnSuccessListener<Void> {

    override fun onSuccess(result: Void?) {
        if (activity.intercorrencia != null) {
            // Both delete calls take photoPaths, so the list is cleared only after both have run.
            ImageUtil.deleteImages(activity.photoPaths, activity)
            activity.deletePhotos(activity.photoPaths)
            activity.photoPaths.clear()
        }
        activity.photoCount.value = 0

        if (activity.isNew) {
            activity.showTemperatureDialog()
        } else {
            activity.onBackPressed()
        }

        // The save progress is hidden last, after the dialog or the back navigation.
        activity.hideSaveProgress()
    }
}
