package br.com.zenlafen.meubebe.ui.activity

import android.view.View

/**
 * Click handler that launches the Peso add screen with null instead of an existing record.
 */
internal class PesoClearClickListener(val activity: PesoActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.launchPesoAddActivity(null)
    }
}
