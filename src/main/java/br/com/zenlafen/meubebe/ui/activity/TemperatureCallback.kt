package br.com.zenlafen.meubebe.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import app.generated.ViewIds

/**
 * Preenche o texto de temperatura da tela Resumo
 * e o torna visivel ou invisivel (se nao houver temperatura)
 */
internal class TemperatureCallback<T>(internal val activity: TemperatureLoader<*>) :
        ValueCallback<String> {

    /**
     * An empty or null value is still written to the view, so an old temperature does not stay
     * behind.
     */
    override fun accept(s: String?) {
        val textView = activity.listener.activity.findViewById<TextView>(ViewIds.hojeTemperaturaTextView)
        textView.text = s

        // Null and empty both count as no temperature. GONE also removes the view from the layout.
        activity.listener.activity.findViewById<TextView>(ViewIds.hojeTemperaturaTextView).visibility =
                if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
    }
}
