package br.com.zenlafen.meubebe.app

import android.app.Dialog
import android.view.View
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class CallbackDismissClickListener(private val callback: ValueCallback<String>, private val dialog: Dialog) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Sends an empty string to the callback before closing.
        callback.accept("")
        dialog.dismiss()
    }
}
