/*
 * After each text change, if the activity's dates validate, refreshes the date texts and then
 * reloads data with the flag false. Invalid dates change nothing.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.text.Editable
import br.com.zenlafen.meubebe.ui.component.EmptyTextWatcher

class RelatoriosTextWatcher2(private val activity: RelatoriosActivity) : EmptyTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        if (RelatoriosActivity.validateDates(activity)) {
            RelatoriosActivity.updateDateTexts(activity)
            RelatoriosActivity.reloadData(activity, false)
        }
    }
}
