/*
 * Item click handler for VacinasActivity. It does nothing when crianca or its isCompartilhado is
 * null, and shows a toast for a shared child. Otherwise it copies tomou, data and comentarios from
 * the first vacinaCriancas entry whose vacina id matches onto the clicked VacinaParcelable,
 * changing that list item in place. It then opens the item with openVacinaScreen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.VacinaParcelable

internal class VacinaItemClickListener(private val activity: VacinasActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val compartilhado = activity.crianca?.isCompartilhado ?: return
        if (compartilhado) {
            Toast.makeText(activity, R.string.nao_alterar_crianca_compartilhada, Toast.LENGTH_LONG).show()
            return
        }
        val vacina = activity.vacinasList[position] as VacinaParcelable
        for (vac in activity.vacinaCriancas) {
            if (vac.vacina?.id == vacina.id) {
                vacina.tomou = vac.tomou
                vacina.data = vac.data
                vacina.comentarios = vac.comentarios
                break
            }
        }

        activity.openVacinaScreen(vacina)
    }
}
