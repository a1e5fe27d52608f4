/*
 * Keeps the radio buttons seioEsquerdo, seioDireito and mamadeira in step with the group's
 * selection. The checked one is drawn at alpha 0.54 and the other two at 1.0. Each switch among
 * them clears mlEditText. containerMl is shown only for mamadeiraRadioButton and hidden for the
 * other two. An id matching none of them leaves everything as it was.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import app.generated.ViewIds

class MamadaTroninhoRadioListener(private val activity: MamadaTroninhoAddActivity, private val containerMl: View) : RadioGroup.OnCheckedChangeListener {

    /**
     * i is the id of the newly checked button; Android passes -1 when the group's selection is
     * cleared, which matches no branch.
     */
    override fun onCheckedChanged(group: RadioGroup, i: Int) {
        val button = activity.findCachedView(ViewIds.seioEsquerdoRadioButton) as RadioButton
        if (i == button.getId()) {
            val button1 = activity.findCachedView(ViewIds.seioDireitoRadioButton) as RadioButton
            button1.setAlpha(0.54f)
            val button2 = activity.findCachedView(ViewIds.seioEsquerdoRadioButton) as RadioButton
            button2.setAlpha(1.0f)
            val button3 = activity.findCachedView(ViewIds.mamadeiraRadioButton) as RadioButton
            button3.setAlpha(1.0f)
            val editText = activity.findCachedView(ViewIds.mlEditText) as EditText
            // Clearing on each switch means an ml value typed earlier does not carry over to
            // another option.
            editText.setText("")
            containerMl.setVisibility(View.GONE)
        } else {
            val button1 = activity.findCachedView(ViewIds.seioDireitoRadioButton) as RadioButton
            if (i == button1.getId()) {
                val button2 = activity.findCachedView(ViewIds.seioEsquerdoRadioButton) as RadioButton
                button2.setAlpha(0.54f)
                val button3 = activity.findCachedView(ViewIds.seioDireitoRadioButton) as RadioButton
                button3.setAlpha(1.0f)
                val button4 = activity.findCachedView(ViewIds.mamadeiraRadioButton) as RadioButton
                button4.setAlpha(1.0f)
                val editText = activity.findCachedView(ViewIds.mlEditText) as EditText
                editText.setText("")
                containerMl.setVisibility(View.GONE)
            } else {
                val button2 = activity.findCachedView(ViewIds.mamadeiraRadioButton) as RadioButton
                if (i == button2.getId()) {
                    val button3 = activity.findCachedView(ViewIds.mamadeiraRadioButton) as RadioButton
                    button3.setAlpha(0.54f)
                    val button4 = activity.findCachedView(ViewIds.seioEsquerdoRadioButton) as RadioButton
                    button4.setAlpha(1.0f)
                    val button5 = activity.findCachedView(ViewIds.seioDireitoRadioButton) as RadioButton
                    button5.setAlpha(1.0f)
                    val editText = activity.findCachedView(ViewIds.mlEditText) as EditText
                    editText.setText("")
                    // Only this branch shows the ml container, and the field was just emptied, so
                    // it always starts blank.
                    containerMl.setVisibility(View.VISIBLE)
                }
            }
        }
    }


}
