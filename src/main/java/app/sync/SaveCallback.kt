package app.sync

import br.com.zenlafen.meubebe.ui.component.ValueCallback
import d.b.b.a.g.g_2

internal class SaveCallback(private val callback: ValueCallback<String>) : g_2<Void?> {

    /**
     * Success is reported as an empty string, and no other value is ever passed.
     */
    override fun onSuccess(v: Void?) {
        callback.accept("")
    }

}
