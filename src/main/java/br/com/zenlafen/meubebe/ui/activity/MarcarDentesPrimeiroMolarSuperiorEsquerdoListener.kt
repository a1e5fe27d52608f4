package br.com.zenlafen.meubebe.ui.activity

import android.view.View

/**
 * Click handler that opens the tooth dialog for ToothName.PrimeiroMolarSuperiorEsquerdo.
 */
internal class MarcarDentesPrimeiroMolarSuperiorEsquerdoListener(val activity: MarcarDentesActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.callShowToothDialog(MarcarDentesActivity.ToothName.PrimeiroMolarSuperiorEsquerdo)
    }
}
