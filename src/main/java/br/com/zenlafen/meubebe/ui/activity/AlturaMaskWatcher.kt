package br.com.zenlafen.meubebe.ui.activity

import android.widget.EditText
import app.generated.ViewIds
import br.com.zenlafen.meubebe.ui.component.EmptyTextWatcher
import com.crashlytics.android.Crashlytics
import java.text.DecimalFormat

/**
 * Reformats typed digits as a value with one decimal place while the user types.
 */
class AlturaMaskWatcher internal constructor(internal val activity: AlturaAddActivity) : EmptyTextWatcher() {

    /**
     * Set before setText so the change it triggers is skipped rather than reformatted again.
     */
    private var updating: Boolean = false

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // This call is the echo of our own setText; consume the flag and stop.
        if (updating) {
            updating = false
            return
        }

        updating = true
        var texto = s.toString()
        // The decimal separator follows the default locale, so both '.' and ',' are stripped to
        // leave bare digits.
        if (texto.contains(".") || texto.contains(",")) {
            texto = texto.replace("[R$]".toRegex(), "").replace("[,]".toRegex(), "").replace("[.]".toRegex(), "")
        }
        try {
            // Example: "12.3" plus a typed 4 becomes "12.34", stripped to "1234", divided by 10
            // and shown as "123.4".
            val replace = DecimalFormat("#0.0").format(java.lang.Float.parseFloat(texto) / 10).replace("[R$]".toRegex(), "")
            (activity.findViewById(ViewIds.alturaEditText) as EditText).setText(replace)
            (activity.findViewById(ViewIds.alturaEditText) as EditText).setSelection((activity.findViewById(ViewIds.alturaEditText) as EditText).text.length)
        } catch (e: NumberFormatException) {
            // Empty or non-numeric text lands here; it is only logged and the field keeps what was
            // typed. No text was set, so the next change must not be skipped.
            updating = false
            Crashlytics.log("AlturaAddActivity.onTextChanged: $e")
        }

    }

}
