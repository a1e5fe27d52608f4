/*
 * Click listener that asks CompartilhamentoCriancaActivity to start its add screen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class ShareClickListener(internal val activity: CompartilhamentoCriancaActivity) : View.OnClickListener {

    override fun onClick(v: View) = CompartilhamentoCriancaActivity.callStartAddActivity(activity)

}
