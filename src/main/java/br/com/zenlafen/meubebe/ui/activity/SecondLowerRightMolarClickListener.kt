/*
 * Opens the tooth dialog for SegundoMolarInferiorDireito when its view is tapped.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class SecondLowerRightMolarClickListener(private val activity: MarcarDentesActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.showToothDialog(MarcarDentesActivity.ToothName.SegundoMolarInferiorDireito)
    }

}
