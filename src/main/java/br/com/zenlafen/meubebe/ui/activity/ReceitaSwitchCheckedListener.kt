/*
 * Switches PapinhaAddActivity between recipe mode and food mode as the switch changes, highlights
 * the matching label, and records the choice on the papinha.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.CompoundButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.generated.ViewIds

import br.com.zenlafen.meubebe.R

internal class ReceitaSwitchCheckedListener(val activity: PapinhaAddActivity)
    : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Checked means recipe mode: receitasTextView gets colorAccent and alimentacaoTextView
        // gets title87. The else branch swaps the two colors.
        if (isChecked) {
            activity.setRecipeMode()
            (activity.findCachedViewById(ViewIds.receitasTextView) as TextView).setTextColor(
                    ContextCompat.getColor(activity, R.color.colorAccent))
            (activity.findCachedViewById(ViewIds.alimentacaoTextView) as TextView).setTextColor(
                    ContextCompat.getColor(activity, R.color.title87))
        } else {
            activity.setFoodMode()
            (activity.findCachedViewById(ViewIds.alimentacaoTextView) as TextView).setTextColor(
                    ContextCompat.getColor(activity, R.color.colorAccent))
            (activity.findCachedViewById(ViewIds.receitasTextView) as TextView).setTextColor(
                    ContextCompat.getColor(activity, R.color.title87))
        }
        // isAlimento is the inverse of the switch, e.g. checked gives isAlimento false. The safe
        // call makes this a no-op while papinha is null.
        activity.papinha?.isAlimento = !isChecked
    }
}
