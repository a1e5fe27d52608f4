package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.ui.component.ValueCallback

/**
 * Shows the received circumference summary text on the summary screen; a null value leaves the
 * view empty.
 */
internal class ResumoCircunferenciaObserver(val activity: ResumoActivity) : ValueCallback<String?> {
    override fun accept(s: String?) {
        (activity.findCachedViewById(ViewIds.circunferenciaTextView) as TextView).text = s
    }
}
