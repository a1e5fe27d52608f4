/*
 * Click listener that starts TermosDeUsoActivity from the given CadastroUsuarioActivity, which
 * stays on the back stack.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.view.View

internal class CadastroUsuarioTermosListener(private val activity: CadastroUsuarioActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(this.activity, TermosDeUsoActivity::class.java))
    }
}
