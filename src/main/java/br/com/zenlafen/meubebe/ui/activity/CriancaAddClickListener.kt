/*
 * Click listener that passes every click on to the activity's checkStorage.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class CriancaAddClickListener(internal val activity: CriancaAddActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.checkStorage()
    }
}
