/*
 * Filters the occurrence list as the user types, passing the filter field's text to the adapter
 * after lowercasing it with the default locale.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.text.Editable
import android.widget.EditText
import app.generated.ViewIds
import br.com.zenlafen.meubebe.ui.component.EmptyTextWatcher
import java.util.Locale

class IntercorrenciasFilterWatcher internal constructor(internal val activity: IntercorrenciasActivity) : EmptyTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        val word = (activity.findCachedViewById(ViewIds.filtroEditText) as EditText).text.toString().lowercase(Locale.getDefault())
        // If the adapter has not been set yet, the typed text is ignored and nothing is filtered.
        if (activity.adapter != null) {
            activity.adapter!!.filterByText(word)
        }
    }
}
