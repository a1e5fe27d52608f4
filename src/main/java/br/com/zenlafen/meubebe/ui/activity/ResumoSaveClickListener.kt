/*
 * Saves a diaper entry from a dialog. The checkboxes set the content code, the date and time are
 * validated against the child's birth date, and only then is the dialog closed and a new record
 * sent to FraldaRepository. When there is no network, the entries are then reloaded through
 * DataLoader into HojeFraldaCallback2.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.sync.FraldaRepository
import app.util.DataLoader
import app.util.DateUtils
import app.util.ifNotNull
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.MeuBebeTimePicker
import br.com.zenlafen.meubebe.ui.component.ToastFailureListener

class ResumoSaveClickListener constructor(
    internal val owner: ResumoActivity,
    private val xixiCheckBox: CheckBox,
    private val cocoCheckBox: CheckBox,
    private val datePicker: MeuBebeDatePicker,
    private val timePicker: MeuBebeTimePicker,
    private val dialog: Dialog,
    private val comentarios: EditText
) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.hideKeyboard()
        // The code adds up as none 0, xixi 1, coco 2 and both 3. With both boxes checked, tipo
        // starts at 1 and gains 2 to give 3.
        var tipo = 0
        if (xixiCheckBox.isChecked) {
            tipo = 1
            if (cocoCheckBox.isChecked)
                tipo += 2
        } else {
            if (cocoCheckBox.isChecked)
                tipo = 2
        }

        // A null child is validated against an empty birth date. A non-null message is shown on
        // the time field, and the dialog stays open for a retry.
        val msgValidacao =
            DateUtils.validateEventDate(owner.crianca?.dataNascimento ?: "", datePicker.dataUS, timePicker.text.toString(), owner)
        if (msgValidacao != null) {
            timePicker.error = msgValidacao
            return
        }

        // The dialog is cancelled only after validation passes, so an invalid entry is never lost.
        dialog.cancel()

        val dia = datePicker.dataUS
        val horario = timePicker.text.toString()
        // Trimming drops leading and trailing characters up to and including the space character,
        // which covers control characters too.
        val text = comentarios.text.toString().trim { it <= ' ' }

        // With no child, no record is saved, but the offline reload below still runs.
        owner.crianca.ifNotNull {
            val fralda = MamadaFraldaTroninhoParcelable()
            with(fralda) {
                // Every save creates a new record with a fresh id. The diaper content goes in seio.
                id = owner.getNextId()
                crianca = it
                seio = tipo
                data = dia
                dataInicio = dia
                // An empty time leaves the record's default hora unchanged.
                if (!horario.isEmpty()) {
                    hora = horario
                    horaInicio = horario
                }
                this.comentarios = text
            }
            // Only a failure listener is attached, so a successful save shows nothing from here.
            FraldaRepository.saveFralda(fralda).addOnFailureListener(
                owner,
                ToastFailureListener(ResumoActivity::class.java, owner)
            )
        }

        // Offline, the fralda entries for the child are reloaded at once through
        // HojeFraldaCallback2, which gets this listener.
        if (!owner.isNetworkConnected()) {
            val dataListener = HojeFraldaCallback2<Any>(this)
            DataLoader.load(dataListener, 3, owner.crianca, owner, "fralda")
        }
    }
}
