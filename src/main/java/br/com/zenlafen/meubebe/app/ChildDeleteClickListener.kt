/*
 * Delete-confirmation click handler: deletes the child, reruns the activity's setup, goes back and
 * closes the dialog.
 */
package br.com.zenlafen.meubebe.app

import android.app.Dialog
import android.view.View

class ChildDeleteClickListener(
    private val activity: MeuBebeActivity,
    private val childId: Long,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.deleteChild(childId)
        activity.onSetup()
        activity.onBackPressed()
        dialog.dismiss()
    }
}
