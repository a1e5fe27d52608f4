package br.com.zenlafen.meubebe.ui.activity

import android.widget.EditText

import br.com.zenlafen.meubebe.ui.component.EmptyTextWatcher

import com.crashlytics.android.Crashlytics

import java.text.DecimalFormat

/**
 * 1. remove R$, caso exista
 * 2. remove todos os pontos ou comas, se existirem
 * 3. converte para float, divide por 10 e converte novamente para String
 * 4. formata o valor, colocando ponto/vírgulas nas casas certas
 * 5. remove R$, caso exista
 */
internal class TemperatureTextWatcher(private val editText: EditText) : EmptyTextWatcher() {
    /**
     * setText below fires onTextChanged again; this flag makes that one nested call return at once
     * instead of looping.
     */
    private var ignoreChange = false

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        if (ignoreChange) {
            ignoreChange = false
            return
        }
        ignoreChange = true

        var strValue = charSequence.toString()

        // check if contais dot
        if (strValue.contains(".") || strValue.contains(",")) {
            strValue =
                strValue.replace("[R$]".toRegex(), "")// remove money format from the result
                    .replace("[,]".toRegex(), "")// remove separator format from the result
                    .replace("[.]".toRegex(), "")// remove separator format from the result
        }

        try {
            val valueFloat = strValue.toFloat() // convert to float
            // One decimal place, at least one integer digit; the separator follows the default
            // locale, which is why commas are stripped too.
            val format = DecimalFormat("#0.0") // format to pattern
            var result = format.format((valueFloat / 10).toDouble()) // get formatted string
            result = result.replace("[R$]".toRegex(), "")// remove money format from the result

            editText.setText(result)
            // Keeps the cursor at the end so the next digit is appended.
            editText.setSelection(editText.text.length)
        } catch (nfe: NumberFormatException) {
            ignoreChange = false
            Crashlytics
                    .log("ResumoActivity.exibirDialogTemperatura.onTextChanged: $nfe")
        }

    }
}
