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
     * time is used as the occurrence count. Above 1 it takes the plural prefix, exactly 1 the
     * singular, and 0 or less the "none" text.
     */
    override fun accept(sample: Sample) {
        val time = sample.time
        val builder = StringBuilder("")
        if (time > 1L) {
            builder.append(activity.getString(R.string.relatorio_houveram))
            builder.append(time)
            builder.append(activity.getString(R.string.relatorio_intercorrencias))
        } else if (time == 1L) {
            builder.append(activity.getString(R.string.relatorio_houve))
            builder.append(time)
            builder.append(activity.getString(R.string.relatorio_intercorrencias))
        } else {
            builder.append(activity.getString(R.string.relatorio_nao_ha_intercorrencia))
        }
        val value = sample.value
        // The fever line is added only when value is positive. For example, time 3 and value 1
        // give two lines.
        if (value > 0) {
            builder.append("\n")
            builder.append(value)
            builder.append(activity.getString(R.string.relatorio_intercorrencias_com_febre))
        }
        // The cached view must be a TextView, or the cast throws.
        val temporariaIntercorrencia = activity.findViewById<View>(ViewIds.infoIntercorrenciasTextView) as TextView
        temporariaIntercorrencia.text = builder.toString()
    }
}
