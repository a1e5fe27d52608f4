/*
 * Shares the received bitmap under the name app_meubebe_ plus the child's name, and throws if the
 * child or its name is null.
 */
package br.com.zenlafen.meubebe.app

import android.graphics.Bitmap
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class PhotoSaveCallback(private val activity: MeuBebeActivity) : ValueCallback<Bitmap> {

    override fun accept(bitmap: Bitmap) {
        activity.shareBitmap(bitmap, "app_meubebe_" + activity.crianca!!.nome!!)
    }
}
