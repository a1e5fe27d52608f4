/*
 * Broadcast receiver that turns upload progress extras into a rounded percentage, logs it and
 * writes it into the given TextView.
 */
package br.com.zenlafen.meubebe.ui.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.TextView
import app.util.AnalyticsTracker
import java.util.Locale

class UploadProgressReceiver(private val mensagemTextView: TextView) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val currentItem = intent.getIntExtra("CURRENT_ITEM_NUMBER", 0)
        val totalItens = intent.getIntExtra("TOTAL_ITENS_COUNT", 0)
        val message = intent.getStringExtra("MESSAGE")

        // Item 3 of 8 gives 37.5, rounded to 38. A missing or zero total makes the float division
        // NaN or infinity, which round to 0 or Int.MAX_VALUE.
        val percent = Math.round(currentItem.toFloat() / totalItens.toFloat() * 100f)
        AnalyticsTracker.logMessage(
            String.format(Locale.getDefault(), "Porcentagem de upload: %d%%", percent)
        )

        // The label changes only when a MESSAGE extra is present, and the text written is the
        // percentage.
        if (message != null) {
            mensagemTextView.text = "$percent%"
        }
    }
}
