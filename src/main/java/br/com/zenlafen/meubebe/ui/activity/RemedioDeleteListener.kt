/*
 * Deletes the remedio being edited when the dialog button is clicked. It hooks success and failure
 * listeners onto the repository task, then leaves the screen and closes the dialog without waiting
 * for the task.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View
import app.sync.RemedioRepository
import br.com.zenlafen.meubebe.ui.component.ToastFailureListener

class RemedioDeleteListener : View.OnClickListener {

    private val dialog: Dialog
    internal val activity: RemediosAddActivity

    constructor(activity: RemediosAddActivity, dialog: Dialog) {
        this.activity = activity
        this.dialog = dialog
    }

    override fun onClick(v: View?) {
        // The remedio gets the activity's crianca before it is handed to the repository.
        activity.remedio?.crianca = activity.crianca
        val task = RemedioRepository.deleteRemedio(activity.remedio!!)
            .addOnSuccessListener(RemedioDeleteSuccessListener(this))
        task.addOnFailureListener(activity, ToastFailureListener(activity.javaClass, "Erro ao apagar remédio", activity))
        activity.navigateBack()
        dialog.dismiss()
    }
}
