/*
 * Shows a long toast when a Google API client connection fails, adding the result's error message
 * when one is present.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.text.TextUtils
import android.widget.Toast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient

internal class MinhaContaConnectionFailedListener(private val activity: MinhaContaActivity) : GoogleApiClient.OnConnectionFailedListener {

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // Starts empty, so a null or empty errorMessage adds nothing after the fixed text.
        var details: String? = ""
        if (!TextUtils.isEmpty(connectionResult.errorMessage)) {
            details = connectionResult.errorMessage
        }
        Toast.makeText(
                activity,
                "Falha de conexão. Tente novamente mais tarde. " + details, Toast.LENGTH_LONG)
                .show()
    }
}
