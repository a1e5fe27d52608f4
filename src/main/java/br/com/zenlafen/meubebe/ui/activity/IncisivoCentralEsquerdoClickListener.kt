/*
 * Opens MarcarDentesActivity's tooth dialog for IncisivoCentralSuperiorEsquerdo when the attached
 * view is clicked.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class IncisivoCentralEsquerdoClickListener(val activity: MarcarDentesActivity)
    : View.OnClickListener {

    override fun onClick(view: View)
            = activity.callShowToothDialog(MarcarDentesActivity.ToothName.IncisivoCentralSuperiorEsquerdo)
}
