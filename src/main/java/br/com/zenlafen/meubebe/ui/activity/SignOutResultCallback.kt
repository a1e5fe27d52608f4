/*
 * Once the sign-out result arrives, whatever its status, opens the login screen and then runs
 * MinhaContaActivity.callLogout.
 */
package br.com.zenlafen.meubebe.ui.activity

import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status

internal class SignOutResultCallback(internal val activity: MinhaContaActivity) :
    ResultCallback<Status> {
    override fun onResult(status: Status) {
        activity.openScreen(LoginActivity::class.java)
        MinhaContaActivity.callLogout(activity)
    }
}
