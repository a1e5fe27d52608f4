/*
 * Restyles the two gender radio buttons as a pair whenever the selection changes. The checked one
 * gets full opacity, its gender color as background and white text, while the other fades to 0.4
 * alpha with a transparent background and title54 text.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.graphics.Color
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import app.generated.ViewIds
import br.com.zenlafen.meubebe.R

internal class GeneroCheckedListener(private val activity: CriancaAddActivity) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Only meninaRadioButton's id is tested, so any other id, including -1 after a cleared
        // check, takes the else branch and highlights meninoRadioButton.
        if (checkedId == activity.findViewById<RadioButton>(ViewIds.meninaRadioButton)!!.id) {
            activity.findViewById<RadioButton>(ViewIds.meninaRadioButton)!!.alpha = 1.0f
            // ContextCompat resolves the color resource to an int color using the activity as
            // context.
            activity.findViewById<RadioButton>(ViewIds.meninaRadioButton)!!.setBackgroundColor(ContextCompat.getColor(activity, R.color.gender_female))
            activity.findViewById<RadioButton>(ViewIds.meninaRadioButton)!!.setTextColor(ContextCompat.getColor(activity, R.color.white))

            // Dimming the other button keeps only one of the pair looking active.
            activity.findViewById<RadioButton>(ViewIds.meninoRadioButton)!!.alpha = 0.4f
            activity.findViewById<RadioButton>(ViewIds.meninoRadioButton)!!.setBackgroundColor(Color.TRANSPARENT)
            activity.findViewById<RadioButton>(ViewIds.meninoRadioButton)!!.setTextColor(ContextCompat.getColor(activity, R.color.title54))
        } else {
            activity.findViewById<RadioButton>(ViewIds.meninoRadioButton)!!.alpha = 1.0f
            activity.findViewById<RadioButton>(ViewIds.meninoRadioButton)!!.setBackgroundColor(ContextCompat.getColor(activity, R.color.gender_male))
            activity.findViewById<RadioButton>(ViewIds.meninoRadioButton)!!.setTextColor(ContextCompat.getColor(activity, R.color.white))

            activity.findViewById<RadioButton>(ViewIds.meninaRadioButton)!!.alpha = 0.4f
            activity.findViewById<RadioButton>(ViewIds.meninaRadioButton)!!.setBackgroundColor(Color.TRANSPARENT)
            activity.findViewById<RadioButton>(ViewIds.meninaRadioButton)!!.setTextColor(ContextCompat.getColor(activity, R.color.title54))
        }
    }
}
