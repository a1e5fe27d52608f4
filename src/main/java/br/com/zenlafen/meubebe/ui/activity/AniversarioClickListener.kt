package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.generated.ViewIds
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker

/**
 * Hides the keyboard before opening the birthday date picker, forwarding the tapped view.
 */
class AniversarioClickListener(val activity: CriancaAddActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.hideKeyboard()
        val aniversario = activity.findViewById<MeuBebeDatePicker>(ViewIds.aniversarioDppEditText)
        aniversario.onClick(v)
    }
}
