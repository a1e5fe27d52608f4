package br.com.zenlafen.meubebe.app

import android.app.Dialog
import android.view.View
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class CallbackDismissClickListener(private val alertaVacina: ValueCallback<String>, private val dialog: Dialog) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Sends an empty alert text to the callback before closing.
        alertaVacina.accept("")
        dialog.dismiss()
    }
}
