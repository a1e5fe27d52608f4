/*
 * Clicking the bound view cancels the dialog, which also fires its cancel listener.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View

class DialogCancelListener(val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.cancel()
    }
}
