/*
 * Turns the selected day-mode radio button into a numeric tipoDias on the activity's remedio and
 * shows only the matching detail frame. Value 1 hides both frames, 2 shows the specific-days frame
 * and refreshes it, and 3 shows the interval frame.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import app.generated.ViewIds
import br.com.zenlafen.meubebe.R

internal class DiasTipoCheckedListener(private val activity: RemediosAddActivity) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Any other checked id, such as -1 after the group is cleared, changes neither tipoDias
        // nor the frames.
        when (checkedId) {
            R.id.todosDiasRadioButton -> {
                // The safe call skips the assignment when remedio is null, but the frame
                // visibility below still changes.
                activity.remedio?.tipoDias = 1
                activity.findViewById<RelativeLayout>(ViewIds.frameDiasIntervalo)!!.visibility = View.GONE
                activity.findViewById<LinearLayout>(ViewIds.frameEspecifico)!!.visibility = View.GONE
            }
            R.id.diasEspecificosRadioButton -> {
                activity.remedio?.tipoDias = 2
                activity.findViewById<RelativeLayout>(ViewIds.frameDiasIntervalo)!!.visibility = View.GONE
                activity.findViewById<LinearLayout>(ViewIds.frameEspecifico)!!.visibility = View.VISIBLE

                // The refresh runs only after the specific-days frame has been made visible.
                activity.updateDiasEspecificos()
            }
            R.id.diasIntervaloRadioButton -> {
                activity.remedio?.tipoDias = 3
                activity.findViewById<RelativeLayout>(ViewIds.frameDiasIntervalo)!!.visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(ViewIds.frameEspecifico)!!.visibility = View.GONE
            }
        }
    }
}
