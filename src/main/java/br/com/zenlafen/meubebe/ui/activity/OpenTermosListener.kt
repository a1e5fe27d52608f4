/*
 * When the view is clicked, starts TermosDeUsoActivity from SobreActivity, passing no extras.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.view.View

internal class OpenTermosListener constructor(private val activity: SobreActivity) :
        View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(activity, TermosDeUsoActivity::class.java)
        activity.startActivity(intent)
    }
}
