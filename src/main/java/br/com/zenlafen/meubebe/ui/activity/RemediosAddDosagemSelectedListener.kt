/*
 * Copies the chosen dosage type into the medicine being edited. The spinner's selected TipoDosagem
 * code is stored on the activity's remedio, and then the keyboard is hidden.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

import br.com.zenlafen.meubebe.model.TipoDosagem

import app.generated.ViewIds

class RemediosAddDosagemSelectedListener internal constructor(private val activity: RemediosAddActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val remedio = RemediosAddActivity.getRemedioOf(activity)
        // With no remedio the selection is not recorded, but the keyboard is still hidden below.
        if (remedio != null) {
            val tipoDosagemSpinner = activity.findViewById<Spinner>(ViewIds.tipoDosagemSpinner)
            val tipoDosagem = tipoDosagemSpinner.selectedItem as TipoDosagem
            remedio.tipoDosagem = tipoDosagem.codigo
        }
        RemediosAddActivity.hideKeyboardOf(activity)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
