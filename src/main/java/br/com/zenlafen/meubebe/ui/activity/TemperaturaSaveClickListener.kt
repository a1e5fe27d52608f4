/*
 * Saves a temperature entry entered in a dialog on ResumoActivity. It validates the fields with
 * TemperaturaAddActivity.validate against the child's birth date, then builds a
 * TemperaturaParcelable from the views. After that it clears the activity's selection, closes the
 * dialog and passes the entry to TemperaturaRepository. When offline, it also reloads the
 * temperature list directly.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Spinner
import app.sync.TemperaturaRepository
import app.util.DataLoader
import br.com.zenlafen.meubebe.model.TemperaturaParcelable
import br.com.zenlafen.meubebe.model.TipoDosagem
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.MeuBebeTimePicker

internal class TemperaturaSaveClickListener(
    internal val activity: ResumoActivity,
    private val dataDatePicker: MeuBebeDatePicker,
    private val horaTimePicker: MeuBebeTimePicker,
    private val temperaturaEditText: EditText,
    private val dosagemEditText: EditText,
    private val nomeRemedioAutoComplete: AutoCompleteTextView,
    private val tipoDosagemSpinner: Spinner,
    private val comentariosTemperaturaEditText: EditText,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        // With no child or no birth date, the click does nothing and the dialog stays open.
        val nascimento = ResumoActivity.getCrianca(activity)?.dataNascimento ?: return
        val validated = TemperaturaAddActivity.validate(
            nascimento,
            dataDatePicker,
            horaTimePicker,
            temperaturaEditText,
            dosagemEditText,
            nomeRemedioAutoComplete,
            null,
            activity
        )
        if (!validated) {
            return
        }
        val temperatura = TemperaturaParcelable()
        temperatura.hora = horaTimePicker.text.toString()
        temperatura.temperatura = temperaturaEditText.text.toString()
        temperatura.data = dataDatePicker.dataUS
        temperatura.dosagem = dosagemEditText.text.toString()
        temperatura.remedio = nomeRemedioAutoComplete.text.toString().trim { it <= ' ' }
        // Stores the code of the selected TipoDosagem as a string. The spinner's selected item
        // must be a TipoDosagem for the cast to work.
        temperatura.tipoDosagem =
                "" + (tipoDosagemSpinner.selectedItem as TipoDosagem).codigo.toString()
        temperatura.crianca = ResumoActivity.getCrianca(activity)
        temperatura.comentarios = comentariosTemperaturaEditText.text.toString().trim { it <= ' ' }
        // The id comes from ResumoActivity and is read before clearSelection is called.
        temperatura.id = ResumoActivity.getTemperaturaId(activity)
        ResumoActivity.clearSelection(activity)
        dialog.cancel()
        TemperaturaRepository.saveTemperatura(TemperatureLoader<Any>(this), temperatura, activity)
        // Offline, the list is reloaded through DataLoader right after the save call.
        if (!activity.isNetworkConnected()) {
            DataLoader.loadTemperaturas(HojeTemperaturaCallback<Any>(this), ResumoActivity.getCrianca(activity), activity)
        }
    }

}
