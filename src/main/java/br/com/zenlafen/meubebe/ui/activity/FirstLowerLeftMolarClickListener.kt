/*
 * Opens the tooth dialog for PrimeiroMolarInferiorEsquerdo when its view is tapped.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class FirstLowerLeftMolarClickListener(
    private val activity: MarcarDentesActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.showToothDialog(MarcarDentesActivity.ToothName.PrimeiroMolarInferiorEsquerdo)
    }

}
