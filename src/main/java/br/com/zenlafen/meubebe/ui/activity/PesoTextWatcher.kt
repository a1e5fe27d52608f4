/*
 * Reformats the weight field as the user types, reading the typed digits as grams and showing them
 * divided by 1000 with three decimals.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.EditText
import app.generated.ViewIds
import br.com.zenlafen.meubebe.ui.component.EmptyTextWatcher
import com.crashlytics.android.Crashlytics
import java.text.DecimalFormat

class PesoTextWatcher internal constructor(private val activity: PesoAddActivity) : EmptyTextWatcher() {

    /**
     * Set before the watcher writes the field itself, so the change caused by its own setText is
     * skipped once instead of being formatted again.
     */
    private var editing = false

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (this.editing) {
            this.editing = false
            return
        }

        this.editing = true

        var string = s.toString()
        if (string.contains(".") || string.contains(",")) {
            // Separators are stripped so the formatted value reads back as plain digits; for
            // example, "3.4505" becomes "34505".
            string = string.replace("[R$]".toRegex(), "").replace("[,]".toRegex(), "").replace("[.]".toRegex(), "")
        }
        try {
            val parsed = java.lang.Float.parseFloat(string)
            // Continuing the example, 34505 / 1000 is formatted as "34.505", or "34,505" where the
            // default locale uses a comma.
            val formatted = DecimalFormat("#0.000").format((parsed / 1000).toDouble())

            val numberFormat = formatted.replace("[R$]".toRegex(), "")
            activity.findViewById<EditText>(ViewIds.pesoEditText).setText(numberFormat)
            // The cursor moves to the end so the next digit is appended after the current value.
            activity.findViewById<EditText>(ViewIds.pesoEditText).setSelection(activity.findViewById<EditText>(ViewIds.pesoEditText).text.length)
        } catch (nfe: NumberFormatException) {
            // Text that can't be parsed, such as empty after deleting, is only logged. No text was
            // set, so the next change must not be skipped.
            this.editing = false
            Crashlytics.log("PesoAddActivity.onTextChanged: $nfe")
        }

    }
}
