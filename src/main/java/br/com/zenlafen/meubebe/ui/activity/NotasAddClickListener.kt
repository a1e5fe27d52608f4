/*
 * On any click, calls NotasActivity.openAddNotaFor with this activity and null.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class NotasAddClickListener(private val activity: NotasActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        NotasActivity.openAddNotaFor(activity, null)
    }
}
