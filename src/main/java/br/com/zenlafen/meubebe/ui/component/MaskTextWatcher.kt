/*
 * TextWatcher that reformats an EditText against a mask in which '#' takes the next stripped
 * character and any other character is a literal. The field clear holds the previous stripped
 * text, and comparing lengths tells typing from deleting.
 */
package br.com.zenlafen.meubebe.ui.component

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MaskTextWatcher(private val mask: String, private val editText: EditText) : TextWatcher
{
    private var ignoreChange: Boolean = false
    private var clear: String = ""

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val str = MaskFormatter.instance.stripSymbols(s.toString())

        if (ignoreChange) {
            clear = str
            ignoreChange = false
            return
        }

        var maskAux = ""

        var i = 0
        for (m in mask.toCharArray()) {
            // With mask "##/##" and clear "1", typing 2 gives stripped "12", which is longer than
            // clear, so both digits fill, the slash is added, and the next '#' finds no character
            // and breaks, giving "12/".
            if ((m != '#' && str.length > clear.length || (m != '#' && str.length < clear.length && str.length != i))) {
                maskAux += m
            } else {
                try {
                    maskAux += str[i]
                } catch (e: Exception) {
                    break
                }

                i++
            }
        }

        ignoreChange = true
        editText.setText(maskAux)
        editText.setSelection(maskAux.length)
    }

    override fun afterTextChanged(s: Editable) {}


}
