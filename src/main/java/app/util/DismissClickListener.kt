/*
 * Closes the dialog it was built with when the attached view is clicked.
 */
package app.util

import android.app.Dialog
import android.view.View

class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
