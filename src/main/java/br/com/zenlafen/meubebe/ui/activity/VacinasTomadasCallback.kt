/*
 * Builds the taken-vaccines text for the report and puts it in infoVacinasTextView: a header
 * string followed by one name - date line per record, or a fixed message when the list is empty.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.text.TextUtils
import android.widget.TextView
import app.generated.ViewIds
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.VacinaCriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class VacinasTomadasCallback<T>(private val parent: VacinaLoadCallback<*>) : ValueCallback<List<VacinaCriancaParcelable>> {

    override fun accept(vacinas: List<VacinaCriancaParcelable>) {
        displayVacinasTomadas(vacinas)
    }

    fun displayVacinasTomadas(vacinas: List<VacinaCriancaParcelable>) {
        val stringBuilder = StringBuilder("")
        if (!vacinas.isEmpty()) {
            stringBuilder.append(parent.activity.getString(R.string.relatorio_vacina_tomada_periodo))
            for (vacina in vacinas) {
                // A record with an empty name falls back to the parent's id-to-name map, so id 3
                // with map entry BCG shows BCG; a missing entry appends the text null.
                stringBuilder.append(if (TextUtils.isEmpty(vacina.nome)) parent.vaccineNames[vacina.id] else vacina.nome)
                stringBuilder.append(" - ")
                // Dates are formatted with DateUtils.helper, and every line ends with a newline,
                // including the last.
                stringBuilder.append(DateUtils.helper.format(vacina.data))
                stringBuilder.append("\n")
            }
            val infoVacinasTextView = parent.activity.findViewById<TextView>(ViewIds.infoVacinasTextView)
            infoVacinasTextView.text = stringBuilder.toString()
        } else {
            val infoVacinasTextView = parent.activity.findViewById<TextView>(ViewIds.infoVacinasTextView)
            infoVacinasTextView.text = "Nenhuma vacina tomada no período."
        }
    }

}
