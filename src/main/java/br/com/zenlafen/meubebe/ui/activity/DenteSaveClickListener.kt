package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View
import android.widget.EditText
import app.sync.DenteRepository
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.DenteParcelable
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker

internal class DenteSaveClickListener(private val activity: MarcarDentesActivity, private val nameSource: MarcarDentesActivity.ToothName, private val datePicker: MeuBebeDatePicker, private val comentariosEditText: EditText, private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // Creates a new record when none is selected, so one click handles both add and edit.
        if (activity.selectedDente == null) {
            activity.selectedDente = DenteParcelable()
        }
        activity.selectedDente?.nome = nameSource.rotulo
        activity.selectedDente?.data = datePicker.dataUS
        activity.selectedDente?.comentarios = comentariosEditText.text.toString()
        activity.selectedDente?.crianca = activity.crianca

        // A new record (id 0) gets its own id, the current time, before saving.
        if (activity.selectedDente?.id == 0L) {
            activity.selectedDente?.id = FirebaseUtil.currentTime
        }

        activity.callShowProgress()

        val denteRepository = DenteRepository
        denteRepository.saveTooth(activity.selectedDente ?: throw NullPointerException())

        // The in-memory list is appended to only if it is already loaded and does not yet hold this record. A null list stays null.
        if (activity.dentes != null && activity.dentes?.any { it === activity.selectedDente } == false) {
            activity.dentes?.add(activity.selectedDente ?: throw NullPointerException())
        }

        // Progress is hidden only after saveTooth returns and the list is updated.
        activity.callHideAllTeeth()
        activity.callHideProgress()
        this.dialog.dismiss()
    }
}
