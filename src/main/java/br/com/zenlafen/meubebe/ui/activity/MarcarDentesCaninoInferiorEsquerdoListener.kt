/*
 * Click listener that asks MarcarDentesActivity to show the tooth dialog for
 * CaninoInferiorEsquerdo. It ignores which view was clicked.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class MarcarDentesCaninoInferiorEsquerdoListener(private val activity: MarcarDentesActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        MarcarDentesActivity.callShowToothDialog(activity, MarcarDentesActivity.ToothName.CaninoInferiorEsquerdo)
    }
}
