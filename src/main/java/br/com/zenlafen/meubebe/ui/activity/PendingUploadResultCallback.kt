package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class PendingUploadResultCallback(private val activity: LoginActivity, private val uid: String) : ValueCallback<Boolean> {

    /**
     * True marks the upload complete for this user and starts sync. False refreshes the list and
     * shows a retry toast.
     */
    override fun accept(saveSuccessful: Boolean?) {
        if (saveSuccessful!!) {
            FirebaseUtil.markUploadCompleto(uid)
            LoginActivity.callSyncData(activity)

        } else {
            LoginActivity.callHideLoginProgress(activity)
            Toast.makeText(activity, "Erro ao realizar login. Por favor, tente novamente.", Toast.LENGTH_LONG).show()
        }
    }
}
