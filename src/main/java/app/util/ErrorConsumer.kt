package app.util

import br.com.zenlafen.meubebe.ui.component.ValueCallback
import f.b.d.d_2

class ErrorConsumer internal constructor(private val callback: ValueCallback<String?>) : d_2<Throwable> {

    /**
     * Prints the trace, then forwards the error as a null path.
     */
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        callback.accept(null)
    }

}
