/*
 * Click handler that passes the fixed ToothName.IncisivoCentralInferiorDireito to
 * callShowToothDialog, so the view it is set on decides the tooth.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class IncisivoCentralInferiorDireitoClickListener(
    private val activity: MarcarDentesActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.callShowToothDialog(MarcarDentesActivity.ToothName.IncisivoCentralInferiorDireito)
    }
}
