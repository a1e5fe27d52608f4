/*
 * On confirm, runs navigateBackOf for the medicine screen and then dismisses the dialog that holds
 * this button.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View

internal class RemediosDialogConfirmListener(private val activity: RemediosAddActivity, private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        RemediosAddActivity.navigateBackOf(activity)
        dialog.dismiss()
    }

}
