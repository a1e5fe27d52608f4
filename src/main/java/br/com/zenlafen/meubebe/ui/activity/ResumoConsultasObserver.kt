package br.com.zenlafen.meubebe.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.ui.component.ValueCallback

/**
 * Puts the appointments summary text into its view. When the text is null or empty, the view is
 * set to GONE, so it takes no layout space.
 */
internal class ResumoConsultasObserver(val activity: ResumoActivity) : ValueCallback<String?> {
    override fun accept(s: String?) {
        (activity.findCachedViewById(ViewIds.consultasTextView) as TextView).text = s
        (activity.findCachedViewById(ViewIds.consultasTextView) as TextView).visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
    }
}
