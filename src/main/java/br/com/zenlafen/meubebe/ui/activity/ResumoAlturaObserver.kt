package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.ui.component.ValueCallback

/**
 * Shows the received height summary text on the summary screen; a null value leaves the view
 * empty.
 */
internal class ResumoAlturaObserver(val activity: ResumoActivity) : ValueCallback<String?> {
    override fun accept(s: String?) {
        (activity.findCachedViewById(ViewIds.alturaTextView) as TextView).text = s
    }
}
