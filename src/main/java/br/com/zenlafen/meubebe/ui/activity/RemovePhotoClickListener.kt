/*
 * Handles removing a photo from its dialog. It takes the photo's view out of listaFotosView,
 * appends its file path to the activity's photoPaths, closes the dialog and then refreshes the
 * photo count.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import br.com.zenlafen.meubebe.R

internal class RemovePhotoClickListener constructor(
        private val activity: IntercorrenciasAddActivity,
        private val photoView: ImageView,
        private val dialog: Dialog
) :
        View.OnClickListener {


    override fun onClick(v: View) {
        activity.findViewById<LinearLayout>(R.id.listaFotosView).removeView(photoView)
        val paths = activity.photoPaths
        // photoView must be an ImageViewDecorator with a non-null path, or the cast or !! throws
        // before the dialog closes.
        paths.add((photoView as IntercorrenciasAddActivity.ImageViewDecorator).getFotoPath()!!)
        dialog.dismiss()
        activity.updatePhotoCount()
    }
}
