/*
 * On click, passes null to the callback and then dismisses the dialog, so the callback always runs
 * before the dialog closes.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class DialogConfirmListener(private val callback: ValueCallback<Void?>, private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        callback.accept(null)
        dialog.dismiss()
    }
}
