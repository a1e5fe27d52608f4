/*
 * Dialog button handler that calls CriancaAddActivity.requestStorageOf for its activity, whichever
 * button was pressed.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.DialogInterface

internal class CriancaAddClickListener3(private val activity: CriancaAddActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        CriancaAddActivity.requestStorageOf(activity)
    }
}
