package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.TextView
import app.generated.ViewIds
import app.sync.MeasurementRepository.Sample
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.GerenciadorParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import java.util.Calendar

// SETA UM TEXT VIEW INFORMANDO QUANTAS INTERCORRÊNCIAS ACONTECERAM
internal class IntercorrenciasTextUpdater(
    private val calendar: Calendar,
    private val activity: RelatoriosActivity,
    private val gerenciador: GerenciadorParcelable,
) : ValueCallback<Sample> {
    /**
     * count is the occurrence count. Above 1 it takes the plural prefix, exactly 1 the
     * singular, and 0 or less the "none" text.
     */
    override fun accept(sample: Sample) {
        val count = sample.count
        val builder = StringBuilder("")
        if (count > 1L) {
            builder.append(activity.getString(R.string.relatorio_houveram))
            builder.append(count)
            builder.append(activity.getString(R.string.relatorio_intercorrencias))
        } else if (count == 1L) {
            builder.append(activity.getString(R.string.relatorio_houve))
            builder.append(count)
            builder.append(activity.getString(R.string.relatorio_intercorrencias))
        } else {
            builder.append(activity.getString(R.string.relatorio_nao_ha_intercorrencia))
        }
        val feverCount = sample.feverCount
        // The fever line is added only when feverCount is positive. For example, count 3 and feverCount 1
        // give two lines.
        if (feverCount > 0) {
            builder.append("\n")
            builder.append(feverCount)
            builder.append(activity.getString(R.string.relatorio_intercorrencias_com_febre))
        }
        // The cached view must be a TextView, or the cast throws.
        val temporariaIntercorrencia = activity.findViewById<View>(ViewIds.infoIntercorrenciasTextView) as TextView
        temporariaIntercorrencia.text = builder.toString()
    }
}
