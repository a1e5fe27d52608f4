/*
 * Click handler that toggles marcarAgendaSwitch, so a click on the view this listener is set on
 * flips the switch as well.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.Switch
import app.generated.ViewIds

internal class ConsultasAgendaSwitchListener(val activity: ConsultasAddActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        (activity.findCachedViewById(ViewIds.marcarAgendaSwitch) as Switch).toggle()
    }
}
