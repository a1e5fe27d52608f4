/*
 * Hides the view given at construction whenever any broadcast reaches this receiver, ignoring the
 * intent's action and extras.
 */
package br.com.zenlafen.meubebe.ui.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View

class UploadIndicatorReceiver(private val uploadIndicator: View) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        uploadIndicator.visibility = View.GONE
    }

    companion object
}
