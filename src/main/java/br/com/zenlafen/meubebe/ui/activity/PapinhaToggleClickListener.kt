/*
 * Lets a click on another view flip alimentacaoOuReceitaSwitch; toggle inverts its checked state
 * and notifies its change listener.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.Switch
import app.generated.ViewIds

class PapinhaToggleClickListener(private val activity: PapinhaAddActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val alimentacaoOuReceita = activity.findCachedView(ViewIds.alimentacaoOuReceitaSwitch) as Switch
        alimentacaoOuReceita.toggle()
    }


}
