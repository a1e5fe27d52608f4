/*
 * Opens the review for the share whose position in the activity's compartilhamentosList matches
 * the tapped list row.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView

internal class CompartilhamentoItemClickListener(private val activity: CompartilhamentoCriancaActivity) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val compartilhamento = activity.compartilhamentosList[position]
        activity.startReview(compartilhamento)
    }
}
