/*
 * Handles a tap on a row of the medicine list. The adapter item at the tapped index supplies the
 * URL to fetch, and the activity then reloads its bula.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView
import app.ui.adapter.RemediosAdapter
import app.util.ifNotNull
import br.com.zenlafen.meubebe.model.BulaRemedioItem

internal class BulasItemClickListener(
    private val activity: BulasActivity,
    private val adapter: RemediosAdapter
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
        // When the adapter returns null for the index, nothing happens. Otherwise the fetch starts
        // before the reload is requested.
        adapter.getItem(index).ifNotNull<BulaRemedioItem> {
            BulasActivity.startFetchBula(activity, it.url)
            BulasActivity.reloadBula(activity)
        }
    }
}
