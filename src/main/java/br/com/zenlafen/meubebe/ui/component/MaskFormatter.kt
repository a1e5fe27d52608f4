/*
 * Singleton helper for masked input that strips the characters . - / ( ) from strings and builds a
 * MaskTextWatcher for a given mask and EditText.
 */
package br.com.zenlafen.meubebe.ui.component

import android.text.TextWatcher
import android.widget.EditText

class MaskFormatter private constructor()
{
    fun stripSymbols(s: String): String {
        return s.replace("[.]".toRegex(), "").replace("[-]".toRegex(), "").replace("[/]".toRegex(), "").replace("[(]".toRegex(), "").replace("[)]".toRegex(), "")
    }

    fun createWatcher(mask: String, editText: EditText): TextWatcher {
        return MaskTextWatcher(mask, editText)
    }

    companion object
    {
        val instance = MaskFormatter()
    }
}
