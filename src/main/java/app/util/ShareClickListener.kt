/*
 * On click, logs a share event, renders the card view through its drawing cache into a bitmap, and
 * passes the bitmap to the callback if one is set. The dialog is dismissed last, so the card is
 * captured while it is still showing.
 */
package app.util

import android.app.Dialog
import android.graphics.Bitmap
import android.content.Context
import android.view.View
import androidx.cardview.widget.CardView
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class ShareClickListener(private val context: Context?, private val backgroundCard: CardView, private val dialog: Dialog, private val callBack: ValueCallback<Bitmap>?) : View.OnClickListener {
    override fun onClick(v: View?) {
        AnalyticsTracker.logEvent(context, "Compartilhar", "share", "Cartão criança")

        backgroundCard.setDrawingCacheEnabled(true)

        backgroundCard.buildDrawingCache()

        val bitmap = backgroundCard.getDrawingCache()

        callBack?.accept(bitmap)

        dialog.dismiss()
    }
}
