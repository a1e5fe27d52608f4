package br.com.zenlafen.meubebe.ui.activity

import com.google.android.gms.tasks.OnFailureListener

internal class ResumoErrorListener(val activity: ResumoActivity)
    : OnFailureListener {

    /**
     * Every failure ends in callShowInitialsAvatar; the exception is not inspected.
     */
    override fun onFailure(it: Exception)
            = activity.callShowInitialsAvatar()
}
