/*
 * Confirm button of a dialog: removes the activity's current child record if there is one, then
 * dismisses the dialog whether or not anything was removed.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View

internal class CriancaAddConfirmListener(private val activity: CriancaAddActivity, private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        val crianca = CriancaAddActivity.getCriancaOf(activity)
        if (crianca != null) {
            CriancaAddActivity.removeCriancaOf(activity, crianca)
        }

        dialog.dismiss()
    }
}
