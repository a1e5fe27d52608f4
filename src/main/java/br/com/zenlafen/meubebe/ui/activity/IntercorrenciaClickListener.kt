/*
 * On tap, asks the activity to show the photo preview, passing the decorator this listener was
 * built with as the target.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class IntercorrenciaClickListener(private val activity: IntercorrenciasAddActivity,
                                           private val callback: IntercorrenciasAddActivity.ImageViewDecorator) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.showPhotoPreview(callback)
    }

}
