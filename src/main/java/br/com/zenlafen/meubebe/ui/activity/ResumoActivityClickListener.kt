package br.com.zenlafen.meubebe.ui.activity

import android.view.View

/**
 * Any click runs ResumoActivity.toggleSonoOf for the captured activity; the clicked view is
 * ignored.
 */
internal class ResumoActivityClickListener(private val activity: ResumoActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        ResumoActivity.toggleSonoOf(activity)
    }
}
