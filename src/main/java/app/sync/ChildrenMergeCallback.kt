/*
 * Appends a fixed list of children to each list it receives, then passes the combined list on to
 * the owner's callback.
 */
package app.sync

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class ChildrenMergeCallback(private val owner: ChildrenCallback<*>, private val items: List<CriancaParcelable>) : ValueCallback<ArrayList<CriancaParcelable>> {
	override fun accept(list: ArrayList<CriancaParcelable>) {
		list.addAll(items)
		owner.callback.accept(list)
	}
}
