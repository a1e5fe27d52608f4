/*
 * Toggles PapinhaAddActivity's alimentacaoOuReceitaSwitch whenever the view carrying this listener
 * is clicked, so that view acts like the switch.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.Switch

import app.generated.ViewIds

internal class AlimentacaoSwitchClickListener(val activity: PapinhaAddActivity)
    : View.OnClickListener {

    override fun onClick(view: View)
            = (activity.findCachedViewById(ViewIds.alimentacaoOuReceitaSwitch) as Switch).toggle()
}
