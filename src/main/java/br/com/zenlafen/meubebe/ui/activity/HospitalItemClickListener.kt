/*
 * When a hospital suggestion is picked, copies its endereco into the address field and tells
 * ConsultasAddActivity through onEnderecoSelected.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import app.generated.ViewIds

import br.com.zenlafen.meubebe.model.HospitalAutoComplete

import com.google.android.material.textfield.TextInputEditText

internal class HospitalItemClickListener(val activity: ConsultasAddActivity,
                                         val adapter: ArrayAdapter<*>)
    : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The item comes from the adapter given at construction, not from the parent argument.
        val item = adapter.getItem(position) as HospitalAutoComplete
        // TextUtils.isEmpty is true for both null and "", so a suggestion without an address
        // leaves the field untouched and onEnderecoSelected is not called.
        if (!TextUtils.isEmpty(item.endereco)) {
            val enderecoEditText = activity.findCachedViewById(ViewIds.enderecoEditText) as TextInputEditText?
            enderecoEditText!!.setText(item.endereco)
            // This runs after setText, so the activity sees the new address.
            activity.onEnderecoSelected()
        }
    }
}
