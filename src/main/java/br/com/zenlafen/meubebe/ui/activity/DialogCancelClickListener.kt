/*
 * Cancels the dialog and then calls onBackPressed on the occurrences add activity, so the click
 * also leaves that screen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View

internal class DialogCancelClickListener(
    private val activity: IntercorrenciasAddActivity,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.cancel()
        activity.onBackPressed()
    }
}
