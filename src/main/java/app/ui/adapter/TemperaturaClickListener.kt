/*
 * Calls openAddTemperatura with the clicked row's record. The adapter's context must be a
 * TemperaturaActivity, or the cast throws.
 */
package app.ui.adapter

import android.view.View
import br.com.zenlafen.meubebe.ui.activity.TemperaturaActivity

class TemperaturaClickListener(private val adapter: TemperaturaAdapter, private val item:TemperaturaAdapter.TemperaturaItem):View.OnClickListener {
    override fun onClick(view: View?) {
        (adapter.context as TemperaturaActivity).openAddTemperatura(item.temperaturaParcelable)
    }
}
