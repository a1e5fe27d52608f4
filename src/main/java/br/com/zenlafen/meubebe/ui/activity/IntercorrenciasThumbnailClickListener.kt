/*
 * Click listener that opens the activity's bitmap preview for a thumbnail and decorator callback
 * captured at construction.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.graphics.Bitmap
import android.view.View

internal class IntercorrenciasThumbnailClickListener(
    private val activity: IntercorrenciasAddActivity,
    private val thumbnail: Bitmap?,
    private val callback: IntercorrenciasAddActivity.ImageViewDecorator?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Both values must be non-null by click time, or the !! operator throws.
        activity.showBitmapPreview(thumbnail!!, callback!!)
    }
}
