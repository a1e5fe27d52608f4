package app.ui.adapter

import android.view.View
import br.com.zenlafen.meubebe.ui.activity.FraldaActivity

/**
 * Despite its name, this is attached to entry rows and opens the tapped entry in the editor.
 */
class HeaderClickListener(private val adapter: FraldaAdapter, private val item: FraldaAdapter.Item) : View.OnClickListener {

    override fun onClick(v: View) {
        // The adapter's context must be a FraldaActivity, or the cast throws.
        val activity = adapter.context as FraldaActivity
        activity.openEditor(item.fralda)
    }
}
