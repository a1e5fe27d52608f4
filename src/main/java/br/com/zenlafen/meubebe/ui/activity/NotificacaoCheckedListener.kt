/*
 * Copies the notification switch state onto the activity's remedio and recolors the switch text to
 * match.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.CompoundButton
import android.widget.Switch
import androidx.core.content.ContextCompat
import app.generated.ViewIds
import br.com.zenlafen.meubebe.R

internal class NotificacaoCheckedListener(internal val activity: RemediosAddActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        val remedioParcelable = activity.remedio
        // With no remedio loaded the flag is not stored, but the color below still changes.
        if (remedioParcelable != null) {
            remedioParcelable.notificar = checked
        }

        // Accent color while notifications are on, title87 when they are off.
        if (checked) {
            activity.findViewById<Switch>(ViewIds.notificacaoSwitch).setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
        } else {
            activity.findViewById<Switch>(ViewIds.notificacaoSwitch).setTextColor(ContextCompat.getColor(activity, R.color.title87))
        }
    }
}
