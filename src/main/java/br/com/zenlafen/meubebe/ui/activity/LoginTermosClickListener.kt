package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class LoginTermosClickListener(private val activity: LoginActivity) : View.OnClickListener {
    /**
     * This click only calls openTermosDeUso on the activity.
     */
    override fun onClick(v: View?) {
        activity.openTermosDeUso()
    }
}
