/*
 * On any click, asks the NovidadesActivity to open ReleaseNotesActivity through openScreen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class NovidadesReleaseNotesClickListener(private val activity: NovidadesActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.openScreen(ReleaseNotesActivity::class.java)
    }
}
