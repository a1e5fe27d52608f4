/*
 * Responds to the duration radio buttons of the medicine form by updating the activity's current
 * medicine and showing or hiding the duration details.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.RadioGroup

import app.generated.ViewIds

import br.com.zenlafen.meubebe.R

internal class RemediosDurationListener(private val activity: RemediosAddActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == R.id.continuoRadioButton) {
            val remedio = RemediosAddActivity.getRemedioOf(activity)
            if (remedio != null) {
                remedio.continuo = true
                // Continuous use resets every day-based setting to zero or empty, so no leftover
                // day count, interval or specific days stay on the medicine.
                remedio.tipoDias = 0
                if (remedio.diasEspecificos != null)
                    remedio.diasEspecificos!!.clear()
                remedio.quantidadeDias = 0
                remedio.diasIntervalo = 0
            }

            activity.findViewById<View>(ViewIds.detalhamentoDuracao).visibility = View.GONE
        } else if (checkedId == R.id.numeroDeDiasRadioButton) {
            val remedio = RemediosAddActivity.getRemedioOf(activity)
            if (remedio != null) {
                remedio.continuo = false
            }
            // Unlike the flag above, this restore and the details panel run even when no medicine
            // is loaded.
            RemediosAddActivity.restoreDiasSelectionOf(activity)
            activity.findViewById<View>(ViewIds.detalhamentoDuracao).visibility = View.VISIBLE
        }
    }
}
