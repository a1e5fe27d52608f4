/*
 * Restyles PapinhaAddActivity's three mood radio buttons (feliz, normal, triste) whenever the
 * checked button changes. The newly checked button gets its own color, and the other two are reset
 * to title54.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.content.ContextCompat

import app.generated.ViewIds

import br.com.zenlafen.meubebe.R

internal class HumorRadioCheckedListener(val activity: PapinhaAddActivity)
    : RadioGroup.OnCheckedChangeListener {

    /**
     * i is the id of the newly checked button. It is compared in turn against the ids of the
     * feliz, normal and triste buttons. When i matches none of them, for example the -1 that
     * RadioGroup passes after clearCheck, no branch runs and every color stays as it was. Each
     * branch always sets all three text colors, so whichever branch runs, exactly one button ends
     * up in a mood color.
     */
    override fun onCheckedChanged(group: RadioGroup, i: Int) {
        // Example: checking normal skips this branch and takes the next one, which gives normal
        // radio_carinha_normal_papinha and gives feliz and triste title54.
        if (i == (activity.findCachedViewById(ViewIds.felizRadioButton) as RadioButton).id) {
            (activity.findCachedViewById(ViewIds.felizRadioButton) as RadioButton).alpha = 1f
            (activity.findCachedViewById(ViewIds.felizRadioButton) as RadioButton).alpha = 0.54f
            (activity.findCachedViewById(ViewIds.felizRadioButton) as RadioButton).setTextColor(
                    ContextCompat.getColor(activity, R.color.radio_carinha_feliz_papinha))
            (activity.findCachedViewById(ViewIds.normalRadioButton) as RadioButton).setTextColor(
                    ContextCompat.getColor(activity, R.color.title54))
            (activity.findCachedViewById(ViewIds.tristeRadioButton) as RadioButton).setTextColor(
                    ContextCompat.getColor(activity, R.color.title54))
        } else if (i == (activity.findCachedViewById(ViewIds.normalRadioButton) as RadioButton).id) {
            (activity.findCachedViewById(ViewIds.normalRadioButton) as RadioButton).alpha = 1f
            (activity.findCachedViewById(ViewIds.normalRadioButton) as RadioButton).alpha = 0.54f
            (activity.findCachedViewById(ViewIds.normalRadioButton) as RadioButton).setTextColor(
                    ContextCompat.getColor(activity, R.color.radio_carinha_normal_papinha))
            (activity.findCachedViewById(ViewIds.felizRadioButton) as RadioButton).setTextColor(
                    ContextCompat.getColor(activity, R.color.title54))
            (activity.findCachedViewById(ViewIds.tristeRadioButton) as RadioButton).setTextColor(
                    ContextCompat.getColor(activity, R.color.title54))
        } else if (i == (activity.findCachedViewById(ViewIds.tristeRadioButton) as RadioButton).id) {
            (activity.findCachedViewById(ViewIds.tristeRadioButton) as RadioButton).alpha = 1f
            (activity.findCachedViewById(ViewIds.tristeRadioButton) as RadioButton).alpha = 0.54f
            (activity.findCachedViewById(ViewIds.tristeRadioButton) as RadioButton).setTextColor(
                    ContextCompat.getColor(activity, R.color.radio_carinha_triste_papinha))
            (activity.findCachedViewById(ViewIds.felizRadioButton) as RadioButton).setTextColor(
                    ContextCompat.getColor(activity, R.color.title54))
            (activity.findCachedViewById(ViewIds.normalRadioButton) as RadioButton).setTextColor(
                    ContextCompat.getColor(activity, R.color.title54))
        }
    }
}
