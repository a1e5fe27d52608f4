/*
 * Click listener that opens LoginActivity from CadastroUsuarioActivity as the root of a new task,
 * clearing the current task so back does not return to the signup screen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.view.View

/**
 * Listener para ir para tela de login.
 *
 * @see android.view.View.OnClickListener
 */
internal class GoToLoginClickListener (private val activity: CadastroUsuarioActivity) :
    View.OnClickListener
{

    override fun onClick (view: View)
    {
        val i = Intent(activity,
                LoginActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(i)
    }
}
