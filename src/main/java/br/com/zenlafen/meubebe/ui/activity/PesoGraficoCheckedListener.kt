/*
 * Redraws the weight chart when the toggle changes: plotWeightData gets the new checked state,
 * automatic viewport calculation is turned off, and updateViewport then sets the visible area.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.CompoundButton
import app.generated.ViewIds
import lecho.lib.hellocharts.view.LineChartView

internal class PesoGraficoCheckedListener(private val activity: PesoGraficoActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        activity.plotWeightData(isChecked)

        val chart = activity.findViewById<LineChartView>(ViewIds.lineChartView)
        chart.setViewportCalculationEnabled(false)

        activity.updateViewport()
    }
}
