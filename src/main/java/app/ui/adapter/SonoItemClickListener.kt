/*
 * Opens the sleep form for the clicked row, passing the original entry for split parts; the
 * adapter's context must be a SonoActivity.
 */
package app.ui.adapter

import android.view.View

import br.com.zenlafen.meubebe.ui.activity.SonoActivity

internal class SonoItemClickListener(private val adapter: SonoAdapter, private val item: SonoAdapter.SonoItem) : View.OnClickListener {

    override fun onClick(v: View?) {
        (adapter.context as SonoActivity).openSonoForm(item.sonoParcelable.sonoParcelableOriginal ?: item.sonoParcelable)
    }
}
