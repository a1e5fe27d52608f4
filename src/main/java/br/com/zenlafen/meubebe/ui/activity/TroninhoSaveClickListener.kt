/*
 * Click listener that calls the activity's openAddMamada with a null argument.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class TroninhoSaveClickListener(internal val activity: TroninhoActivity)
    : View.OnClickListener {

    override fun onClick(v: View) = activity.openAddMamada(null)
}
