/*
 * Validates and saves a feeding entered in the dialog. If the date check fails, the error is shown
 * on the time field and the dialog stays open. Otherwise the dialog closes, the record is built
 * and sent to the repository, the summary text is reloaded, and a reminder may be scheduled. The
 * summary reloads on save success through MamadaInsertSuccessListener, and also right away when
 * offline.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.RadioButton

import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.MeuBebeTimePicker
import br.com.zenlafen.meubebe.ui.component.ToastFailureListener
import br.com.zenlafen.meubebe.ui.service.AlarmScheduler

import app.sync.MamadaRepository
import app.util.AppPrefs
import app.util.DataLoader
import app.util.DateUtils

class MamadaSaveClickListener(val activity: ResumoActivity, private val seioDireitoRadioButton: RadioButton, private val seioEsquerdoRadioButton: RadioButton, private val mamadeiraRadioButton: RadioButton, private val datePicker: MeuBebeDatePicker, private val timePicker: MeuBebeTimePicker, private val dialog: Dialog, private val mlEditText: EditText, private val comentariosEditText: EditText) : View.OnClickListener {
    override fun onClick(view: View) {
        // The breast code is 1 for right, 2 for left, 3 for bottle, and 0 when no option is
        // checked.
        val seio = when {
            seioDireitoRadioButton.isChecked -> 1
            seioEsquerdoRadioButton.isChecked -> 2
            mamadeiraRadioButton.isChecked -> 3
            else -> 0
        }
        val dateUtils = DateUtils.helper
        val parcelable = activity.crianca
        val dataNascimento = parcelable?.dataNascimento ?: ""
        val dataUS = datePicker.dataUS
        // A non-null result is an error message. The event date and time are checked against the
        // child's birth date.
        val erro = dateUtils.validateEventDate(dataNascimento, dataUS, timePicker.text.toString(), activity)
        if (erro != null) {
            timePicker.error = erro
        } else {
            // The dialog is closed only after validation passes, so the user can correct bad input
            // without losing it.
            dialog.cancel()
            val mamada = MamadaFraldaTroninhoParcelable()
            mamada.id = activity.getNextId()
            mamada.crianca = activity.crianca
            // Type "1" marks the shared feeding/diaper/potty record as a feeding.
            mamada.tipo = "1"
            mamada.ml = mlEditText.text.toString()
            mamada.data = datePicker.dataUS
            mamada.hora = timePicker.text.toString()
            mamada.comentarios = comentariosEditText.text.toString()
            mamada.seio = seio
            // Called after data and hora are set, since it derives the combined timestamp from
            // them.
            mamada.atualizarDataHora()
            val task = MamadaRepository.saveMamada(mamada)!!
                .addOnSuccessListener(activity, MamadaInsertSuccessListener(this))
            // A failed save shows a toast with the message and does not retry.
            task.addOnFailureListener(activity, ToastFailureListener(activity.javaClass, "Erro ao inserir amamentação", activity))
            // Offline: refresh the summary right away instead of waiting for the save to complete
            if (!activity.isNetworkConnected()) {
                DataLoader.load(MamadaTextUpdater(this), 1, activity.crianca, activity, "mamada")
            }
            // The reminder interval in hours comes from preferences, and a value of 0 or less
            // turns reminders off. For example, 3 schedules a reminder from this feeding with an
            // interval of 3.
            val horas = AppPrefs(activity).listaAmamentarHoras.toInt()
            if (horas > 0) {
                AlarmScheduler.create(activity).scheduleMamada(mamada, activity, horas)
            }
        }
    }

}
