/*
 * Opens a tapped entry through MamadaActivity; the adapter's context must be that activity, or the
 * cast throws.
 */
package app.ui.adapter

import android.view.View
import br.com.zenlafen.meubebe.ui.activity.MamadaActivity

class MamadaClickListener internal constructor(private val adapter: MamadaAdapter, private val item: MamadaAdapter.MamadaItem) : View.OnClickListener {

    override fun onClick(v: View) {
        (adapter.context as MamadaActivity).openMamadaAdd(item.mamada)
    }
}
