/*
 * Opens MarcarDentesActivity's tooth dialog for IncisivoLateralSuperiorDireito when the attached
 * view is clicked.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class IncisivoLateralDireitoClickListener(val activity: MarcarDentesActivity)
    : View.OnClickListener {

    override fun onClick(view: View)
            = activity.callShowToothDialog(MarcarDentesActivity.ToothName.IncisivoLateralSuperiorDireito)
}
