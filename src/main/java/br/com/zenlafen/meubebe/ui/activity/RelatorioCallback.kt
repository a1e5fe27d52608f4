/*
 * Copies a measurement summary into the report screen. The average feeding time is formatted by
 * formatMedia from totalSeconds. The total, right-breast, left-breast and bottle counts are each
 * written into their own text view through setTextValue.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView
import app.generated.ViewIds
import app.sync.MeasurementRepository
import br.com.zenlafen.meubebe.model.GerenciadorParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import java.util.Calendar

internal class RelatorioCallback(
    private val calendar: Calendar,
    private val activity: RelatoriosActivity,
    private val gerenciador: GerenciadorParcelable
) : ValueCallback<MeasurementRepository.Summary> {
    /**
     * Every field is overwritten on each call, so a later summary fully replaces the values shown.
     */
    override fun accept(summary: MeasurementRepository.Summary) {
        // Only the average is formatted; the counts are passed to setTextValue unchanged.
        RelatoriosActivity.setTextValue(
            activity,
            activity.findViewById<TextView>(ViewIds.mediaMamadaTextView),
            RelatoriosActivity.formatMedia(activity, summary.totalSeconds)
        )
        RelatoriosActivity.setTextValue(
            activity,
            activity.findViewById<TextView>(ViewIds.qtdeMamadaTextView),
            summary.total
        )
        RelatoriosActivity.setTextValue(
            activity,
            activity.findViewById<TextView>(ViewIds.qtdeSeioDireitoTextView),
            summary.rightBreastCount
        )
        RelatoriosActivity.setTextValue(
            activity,
            activity.findViewById<TextView>(ViewIds.qtdeSeioEsquerdoTextView),
            summary.leftBreastCount
        )
        RelatoriosActivity.setTextValue(
            activity,
            activity.findViewById<TextView>(ViewIds.qtdeMamadeiraTextView),
            summary.bottleCount
        )
    }
}
