/*
 * Shows a short toast with the tapped line-chart point's y value, labelled with the measure name
 * and unit given at construction.
 */
package app.chart.listener

import android.content.Context
import android.widget.Toast

import lecho.lib.hellocharts.model.PointValue

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener

class ValueToastListener(
    private val medida: String,
    private val unidadeDeMedida: String,
    private val context: Context
) : LineChartOnValueSelectListener {
    override fun onValueSelected(lineIndex: Int, pointIndex: Int, value: PointValue) {
        Toast.makeText(context, "${medida}: ${value.y} ${unidadeDeMedida}", Toast.LENGTH_SHORT).show()
    }

    /**
     * Nothing to undo on deselection, since a short toast disappears by itself.
     */
    override fun onValueDeselected() {
    }
}
