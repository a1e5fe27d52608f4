/*
 * Failure listener for saving a remedio that hides save progress and shows "Erro ao salvar",
 * leaving the screen open.
 */
package br.com.zenlafen.meubebe.ui.activity

import com.google.android.gms.tasks.OnFailureListener

internal class RemedioSaveFailureListener(private val activity: RemediosAddActivity) : OnFailureListener {
    override fun onFailure(it: Exception) {
        activity.hideSaveProgress()
        activity.showMessage("Erro ao salvar")
    }
}
