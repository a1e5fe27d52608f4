/*
 * Stores the chosen frequency code on the medicine being edited and shows or hides the schedule
 * details card to match. Frequencies of two, three or four times a day reveal the card. Any other
 * frequency hides the card and empties the remedio's horas list.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

import androidx.cardview.widget.CardView

import br.com.zenlafen.meubebe.model.TipoFrequencia

import app.generated.ViewIds

class RemediosAddFrequenciaSelectedListener internal constructor(private val activity: RemediosAddActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val remedio = RemediosAddActivity.getRemedioOf(activity)
        if (remedio != null) {
            val frequenciaSpinner = activity.findViewById<Spinner>(ViewIds.frequenciaSpinner)
            val tipoDosagem = frequenciaSpinner.selectedItem as TipoFrequencia
            remedio.frequencia = tipoDosagem.codigo
            // Only frequencies with several doses a day show the schedule details
            if (remedio.frequencia == TipoFrequencia.DUAS_VEZES_POR_DIA.codigo || remedio.frequencia == TipoFrequencia.TRES_VEZES_POR_DIA.codigo || remedio.frequencia == TipoFrequencia.QUATRO_VEZES_POR_DIA.codigo) {
                val detalhamentoCardView = activity.findViewById<CardView>(ViewIds.detalhamentoFrequenciaCardView)
                detalhamentoCardView.visibility = View.VISIBLE
                // The editable flag acts as a one-shot skip. When it is true the views are not
                // rebuilt and the flag is then cleared, so a second selection of, say, three times
                // a day does call updateFrequenciaViewsOf.
                if (!RemediosAddActivity.isEditableOf(activity))
                    RemediosAddActivity.updateFrequenciaViewsOf(activity)
                RemediosAddActivity.setEditableOf(activity, false)
            } else {
                remedio.horas.clear()
                val detalhamentoCardView = activity.findViewById<CardView>(ViewIds.detalhamentoFrequenciaCardView)
                detalhamentoCardView.visibility = View.GONE
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
