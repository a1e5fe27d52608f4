/*
 * After any text change, reloads the report only when validateDates passes, first refreshing the
 * date texts and then calling reloadData(false).
 */
package br.com.zenlafen.meubebe.ui.activity

import android.text.Editable
import br.com.zenlafen.meubebe.ui.component.EmptyTextWatcher

class RelatoriosTextWatcher internal constructor(private val activity: RelatoriosActivity): EmptyTextWatcher() {

    override fun afterTextChanged(s: Editable) {
        if (activity.validateDates()) {
            activity.updateDateTexts()
            activity.reloadData(false)
        }
    }
}
