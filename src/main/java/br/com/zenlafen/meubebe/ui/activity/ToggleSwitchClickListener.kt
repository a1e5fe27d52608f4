/*
 * Makes a tap on the label flip tomouAVacinaSwitch, looking the switch up by id on each click.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.Switch
import app.generated.ViewIds

internal class ToggleSwitchClickListener(private val activity : VacinasEditActivity) : View.OnClickListener
{
    override fun onClick(v : View?)
    {
        activity.findViewById<Switch>(ViewIds.tomouAVacinaSwitch).toggle()
    }
}
