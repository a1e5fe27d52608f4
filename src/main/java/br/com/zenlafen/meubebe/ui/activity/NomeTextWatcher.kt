package br.com.zenlafen.meubebe.ui.activity

import android.text.Editable
import android.widget.EditText
import br.com.zenlafen.meubebe.ui.component.EmptyTextWatcher
import app.generated.ViewIds

/**
 * Ao digitar o nome para a criança, remove o error "nome é obrigatório".
 */
class NomeTextWatcher internal constructor(internal val activity: CriancaAddActivity) : EmptyTextWatcher() {

    /**
     * The error is cleared only when the field has text. Emptying the field again leaves the error
     * unset here.
     */
    override fun afterTextChanged(edt: Editable) {
        if (activity.findViewById<EditText>(ViewIds.nomeEditText).text.length > 0) {
            activity.findViewById<EditText>(ViewIds.nomeEditText).error = null
        }
    }
}
