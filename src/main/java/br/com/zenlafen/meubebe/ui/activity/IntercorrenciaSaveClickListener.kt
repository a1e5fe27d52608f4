/*
 * Save button handler for the occurrences form. It checks the inputs with
 * TemperaturaAddActivity.validate, copies them into a TemperaturaParcelable and saves that through
 * TemperaturaActivity.saveTemperatura. It then shows loading and leaves the screen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import app.generated.ViewIds
import br.com.zenlafen.meubebe.model.TemperaturaParcelable
import br.com.zenlafen.meubebe.model.TipoDosagem
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.MeuBebeTimePicker

internal class IntercorrenciaSaveClickListener(
    private val activity: IntercorrenciasAddActivity,
    private val horaTimePicker: MeuBebeTimePicker,
    private val temperaturaEditText: EditText,
    private val dosagemEditText: EditText,
    private val nomeRemedioAutoComplete: AutoCompleteTextView,
    private val tipoDosagemSpinner: Spinner,
    private val comentariosEditText: EditText
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The !! throws if the activity has no child or the child has no birth date, and this
        // happens before any validation runs.
        if (TemperaturaAddActivity.validate(
                activity.crianca?.dataNascimento!!,
                activity.findViewById(ViewIds.dataDatePicker),
                horaTimePicker,
                temperaturaEditText,
                dosagemEditText,
                nomeRemedioAutoComplete,
                null,
                activity
            )
        ) {
            // HACK: Reutilização de objeto (temperatura)

            val parcelable = TemperaturaParcelable()

            parcelable.hora = horaTimePicker.text.toString()
            parcelable.temperatura = temperaturaEditText.text.toString()
            parcelable.data = activity.findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).getDataUS()
            parcelable.dosagem = dosagemEditText.text.toString()
            // Only the medicine name is trimmed; trim with it <= ' ' drops leading and trailing
            // spaces and control characters.
            parcelable.remedio = nomeRemedioAutoComplete.text.toString().trim { it <= ' ' }
            // The selected spinner item must be a TipoDosagem, or the cast throws; its codigo is
            // stored as a string, so codigo 2 becomes "2".
            parcelable.tipoDosagem = "" + (tipoDosagemSpinner.selectedItem as TipoDosagem).codigo
            parcelable.crianca = activity.crianca
            parcelable.comentarios = comentariosEditText.text.toString()
            parcelable.id = activity.getIdValue()

            // The save is started, loading is shown and the screen is left in that order, without
            // waiting for the save to finish.
            TemperaturaActivity.saveTemperatura(parcelable)
            activity.showLoading()
            activity.onBackPressed()
        } else {
            // Any failed validation gives the same short toast, with no detail about which field
            // failed.
            Toast.makeText(activity, "Dados inválidos", Toast.LENGTH_SHORT).show()
        }
    }
}
