/*
 * Removes a photo thumbnail from the listaFotosView layout and adds its path to the activity's
 * photoPaths. It then closes the dialog and refreshes the photo count.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.generated.ViewIds

internal class FotoRemoveClickListener(private val activity: IntercorrenciasAddActivity, private val photoView: ImageView, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val listaFotosView = activity.findViewById(ViewIds.listaFotosView) as LinearLayout
        listaFotosView.removeView(this.photoView)
        val fotoList = activity.photoPaths
        // Throws if photoView is not an ImageViewDecorator or its path is null.
        fotoList.add((this.photoView as IntercorrenciasAddActivity.ImageViewDecorator).getFotoPath()!!)
        this.dialog.dismiss()
        activity.updatePhotoCount()
    }
}
