package app.util

import br.com.zenlafen.meubebe.ui.component.ValueCallback
import d.b.b.a.g.f_2

class FailureListener internal constructor(private val callback: ValueCallback<Boolean>) : f_2 {

    /**
     * Any exception is reported as false and the exception itself is dropped.
     */
    override fun onFailure(e: Exception) {
        callback.accept(false)
    }

}
