/*
 * Each click asks the activity to show the tooth dialog, always for
 * ToothName.SegundoMolarInferiorEsquerdo.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

class MarcarDentesMolarClickListener(private val activity: MarcarDentesActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        MarcarDentesActivity.callShowToothDialog(activity, MarcarDentesActivity.ToothName.SegundoMolarInferiorEsquerdo)
    }

}
