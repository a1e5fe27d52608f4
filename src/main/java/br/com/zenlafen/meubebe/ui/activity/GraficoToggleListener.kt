/*
 * Redraws the circumference chart's curves when the toggle changes, then fixes the viewport.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.CompoundButton

import app.generated.ViewIds

import lecho.lib.hellocharts.view.LineChartView

class GraficoToggleListener(private val activity: CircunferenciaGraficoActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        activity.plotCurves(isChecked)
        val chart = activity.findViewById<LineChartView>(ViewIds.graficoLineChartView)
        // Automatic viewport calculation is turned off after plotting so that the viewport set
        // next is not recalculated from the new data.
        chart.isViewportCalculationEnabled = false
        activity.setupViewport()
    }
}
