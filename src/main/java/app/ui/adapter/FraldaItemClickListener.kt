package app.ui.adapter

import android.view.View
import br.com.zenlafen.meubebe.ui.activity.FraldaActivity

/**
 * Attached to entry rows; opens the tapped entry in the editor.
 */
class FraldaItemClickListener(private val adapter: FraldaAdapter, private val item: FraldaAdapter.Item) : View.OnClickListener {

    override fun onClick(v: View) {
        // The adapter's context must be a FraldaActivity, or the cast throws.
        val activity = adapter.context as FraldaActivity
        activity.openEditor(item.fralda)
    }
}
