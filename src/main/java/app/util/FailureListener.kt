/*
 * Reports false to the callback when a Play services task fails; the exception itself is dropped.
 */
package app.util

import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.android.gms.tasks.OnFailureListener

class FailureListener internal constructor(private val callback: ValueCallback<Boolean>) : OnFailureListener {

    override fun onFailure(e: Exception) {
        callback.accept(false)
    }

}
