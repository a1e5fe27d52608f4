/*
 * Saves every spinner selection right away: the chosen TipoDosagem's code goes into the
 * ResumoActivity's remedio, then saveRemedio runs. Clearing the selection does nothing.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import br.com.zenlafen.meubebe.model.TipoDosagem

class DosagemSelectedListener : AdapterView.OnItemSelectedListener {

    private val spinner: Spinner
    private val activity: ResumoActivity

    constructor(activity: ResumoActivity, spinner: Spinner) {
        this.activity = activity
        this.spinner = spinner
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The item is read from the stored spinner, not from parent or position, and must be a
        // TipoDosagem or the cast fails.
        activity.remedio.tipoDosagem = (spinner.selectedItem as TipoDosagem).codigo
        activity.saveRemedio()
    }
}
