/*
 * TextWatcher that rewrites an EditText as a number with one decimal place, treating the typed
 * digits as tenths. Each rewrite calls setText, which fires onTextChanged again, and the
 * ignoreChange flag skips that echo so the watcher does not loop.
 */
package br.com.zenlafen.meubebe.ui.component

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.crashlytics.android.Crashlytics
import java.text.DecimalFormat

class DecimalFormatWatcher(private val editText: EditText) : TextWatcher
{
    private var ignoreChange: Boolean = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        if (ignoreChange) {
            ignoreChange = false
            return
        }
        ignoreChange = true
        var text: String = s.toString()

        if (text.contains(".") || text.contains(","))
            // Separators are stripped so the digits form one integer: typing 5 after "0.5" gives
            // "0.55", stripped to "055", and 55 / 10 shows as 5.5 with the locale's decimal
            // separator.
            text = text.replace("[R$]".toRegex(), "").replace("[,]".toRegex(), "").replace("[.]".toRegex(), "")

        try {
            val decimalFormat = DecimalFormat("#0.0")
            var formatted = decimalFormat.format((text.toFloat() / 10).toDouble())
            formatted = formatted.replace("[R$]".toRegex(), "")

            editText.setText(formatted)
            editText.setSelection(editText.text.length)
        } catch (e: NumberFormatException) {
            // No text was set, so the next change must not be skipped
            ignoreChange = false
            Crashlytics.log("FormataNumeroTextWatcher.onTextChanged: $e")
        }

    }

    override fun afterTextChanged(s: Editable) {}
}
