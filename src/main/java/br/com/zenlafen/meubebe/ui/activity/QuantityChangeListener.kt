/*
 * Writes a quantity received through ValueCallback into a fixed counter text view on the reports
 * screen. It uses the activity's setTextValue helper. The calendar and parcelable are kept from
 * the constructor.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.model.GerenciadorParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import java.util.Calendar

/**
 * Listener para troca de quantidade
 *
 */
internal class QuantityChangeListener<T> : ValueCallback<Int> {

    /** {@inheritDoc}  */
    override fun accept(quantidade: Int?) {
        val textView = activity.findViewById<TextView>(ViewIds.qtdeFraldaXixiTextView)
        // quantidade must be non-null. A null value throws at the assertion, before any text is
        // set.
        RelatoriosActivity.setTextValue(activity, textView, quantidade!!.toString())
    }

    private val calendar: Calendar?
    private val activity: RelatoriosActivity
    private val parcelable: GerenciadorParcelable?

    constructor(calendar: Calendar?, activity: RelatoriosActivity, parcelable: GerenciadorParcelable?) {
        this.calendar = calendar
        this.activity = activity
        this.parcelable = parcelable
    }
}
