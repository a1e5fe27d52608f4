/*
 * Forwards the absolute path of a resized image file, delivered by an Rx stream, to the callback.
 */
package app.util

import br.com.zenlafen.meubebe.ui.component.ValueCallback
import io.reactivex.functions.Consumer
import java.io.File

class FileConsumer internal constructor(private val callback: ValueCallback<String?>) : Consumer<File> {

    override fun accept(resizedImage: File) {
        callback.accept(resizedImage.absolutePath)
    }

}
