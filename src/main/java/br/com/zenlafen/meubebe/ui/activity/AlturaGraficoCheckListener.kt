/*
 * When the checkbox toggles, replots the height chart with the checked state, then turns off
 * automatic viewport calculation so that updateViewport sets the viewport instead.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.CompoundButton
import app.generated.ViewIds
import lecho.lib.hellocharts.view.LineChartView

internal class AlturaGraficoCheckListener(val activity: AlturaGraficoActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        activity.plotMeasurements(isChecked)
        (activity.findViewById(ViewIds.graficoLineChartView) as LineChartView?)?.setViewportCalculationEnabled(false)
        activity.updateViewport()
    }
}
