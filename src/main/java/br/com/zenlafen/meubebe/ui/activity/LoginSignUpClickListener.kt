/*
 * Opens CadastroUsuarioActivity on any click; no finish call is made, so LoginActivity stays
 * beneath it.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.view.View

internal class LoginSignUpClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(activity, CadastroUsuarioActivity::class.java)
        activity.startActivity(intent)
    }
}
