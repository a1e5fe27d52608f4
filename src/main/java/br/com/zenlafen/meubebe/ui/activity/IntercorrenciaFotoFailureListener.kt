/*
 * Passes a failed task's exception to the activity's save-error handler, along with the shared
 * photo-names builder as it stands at the moment of failure.
 */
package br.com.zenlafen.meubebe.ui.activity

import com.google.android.gms.tasks.OnFailureListener

internal class IntercorrenciaFotoFailureListener(
        val activity: IntercorrenciasAddActivity,
        val photoNames: StringBuilder
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        activity.handleSaveError(exception, photoNames.toString())
    }
}
