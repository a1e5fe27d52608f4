package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class LoginActionClickListener(private val activity: LoginActivity) : View.OnClickListener {
    /**
     * Name aside, this click only calls openTermosDeUso on the activity.
     */
    override fun onClick(v: View?) {
        activity.openTermosDeUso()
    }
}
