/*
 * Signals a finished save by passing an empty string to callback; failures never reach it.
 */
package app.sync

import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.android.gms.tasks.OnSuccessListener

class SaveCompleteListener(private val callback: ValueCallback<String>) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        this.callback.accept("")
    }
}
