/*
 * When a doctor is picked from the autocomplete suggestions, stores it on the activity, fills the
 * doctor-name and specialty fields from it, and moves focus to the hospital field.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import app.generated.ViewIds
import app.ui.adapter.MedicoAutoCompleteAdapter

internal class ConsultaItemClickListener(val activity: ConsultasAddActivity, val adapter: MedicoAutoCompleteAdapter) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // getItem may yield null; the two fields below are then cleared rather than filled, and
        // focus still moves on.
        activity.medico = adapter.getItem(position)
        (activity.findCachedViewById(ViewIds.medicoAutoComplete) as AutoCompleteTextView).setText(if (activity.medico == null) null else activity.medico!!.nome)
        (activity.findCachedViewById(ViewIds.especialidadeAutoComplete) as AutoCompleteTextView).setText(if (activity.medico == null) null else activity.medico!!.especialidade)
        (activity.findCachedViewById(ViewIds.hospitalAutoComplete) as AutoCompleteTextView).requestFocus()
    }
}
