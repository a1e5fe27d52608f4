/*
 * Turns a Task success into one accept call on a String callback; failures never reach it.
 */
package app.sync

import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.android.gms.tasks.OnSuccessListener

internal class SaveCallback(private val callback: ValueCallback<String>) : OnSuccessListener<Void?> {

    override fun onSuccess(v: Void?) {
        callback.accept("")
    }

}
