/*
 * Click handler that asks OnboardActivity to open CadastroUsuarioActivity through its openScreen
 * method.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class OpenCadastroClickListener(private val activity: OnboardActivity) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        activity.openScreen(CadastroUsuarioActivity::class.java)
    }
}
