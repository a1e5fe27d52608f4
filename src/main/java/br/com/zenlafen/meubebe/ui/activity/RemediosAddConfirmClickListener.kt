/*
 * On any click, calls the RemediosAddActivity's callSalvarRemedio and only afterwards dismisses
 * the given dialog.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View

internal class RemediosAddConfirmClickListener(private val activity: RemediosAddActivity, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.callSalvarRemedio()
        dialog.dismiss()
    }
}
