/*
 * Calls openAddMamada with the clicked row's record. The adapter's context must be a
 * TroninhoActivity, or the cast throws.
 */
package app.ui.adapter

import android.view.View
import br.com.zenlafen.meubebe.ui.activity.TroninhoActivity

class TroninhoClickListener(private val adapter: TroninhoAdapter, private val item:TroninhoAdapter.TroninhoItem):View.OnClickListener {
    override fun onClick(view: View?) {
        (adapter.context as TroninhoActivity).openAddMamada(item.troninhoParcelable);
    }


}
