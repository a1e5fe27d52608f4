/*
 * Turns an Rx error into a null result by printing the stack trace and then passing null to the
 * callback.
 */
package app.util

import br.com.zenlafen.meubebe.ui.component.ValueCallback
import io.reactivex.functions.Consumer

class ErrorConsumer internal constructor(private val callback: ValueCallback<String?>) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        callback.accept(null)
    }

}
