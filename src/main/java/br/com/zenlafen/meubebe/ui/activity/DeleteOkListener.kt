package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View
import app.sync.MedicoRepository

/**
 * Confirm button of the doctor delete dialog: removes the doctor, then DeleteSuccessListener closes
 * the dialog and the screen.
 */
internal class DeleteOkListener(internal val activity: MedicoAddActivity, private val rowId: Long, internal val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        MedicoRepository.deleteMedico(rowId).addOnSuccessListener(DeleteSuccessListener<Void>(this))
    }
}
