/*
 * Forwards a click to CriancaAddActivity.checkStorageOf for the owning activity and ignores the
 * clicked view.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class CriancaAddClickListener2(private val activity: CriancaAddActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        CriancaAddActivity.checkStorageOf(activity)
    }
}
