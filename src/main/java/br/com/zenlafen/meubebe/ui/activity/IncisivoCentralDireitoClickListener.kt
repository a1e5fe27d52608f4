/*
 * Opens MarcarDentesActivity's tooth dialog for IncisivoCentralSuperiorDireito when the attached
 * view is clicked.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class IncisivoCentralDireitoClickListener(val activity: MarcarDentesActivity)
    : View.OnClickListener {

    override fun onClick(view: View)
            = activity.callShowToothDialog(MarcarDentesActivity.ToothName.IncisivoCentralSuperiorDireito)
}
