/*
 * Reads height records from a database snapshot, sorts them with AlturaDateAscComparator, and
 * reports growth as the last height minus the first.
 */
package app.sync

import br.com.zenlafen.meubebe.model.AlturaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class HeightGrowthListener(private val callback: ValueCallback<Float>) : FirebaseErrorListener() {

	override fun onDataChange(dataSnapshot: DataSnapshot) {
		val list = ArrayList<AlturaParcelable>()
		dataSnapshot.children.mapTo(list) { it.getValue(AlturaParcelable::class.java)!! }
		list.sortWith(AlturaDateAscComparator)
		// With zero or one record there is nothing to compare, so 0 is reported; e.g. sorted
		// heights 50 then 58 report 8.
		if (list.isNotEmpty() && list.size != 1) {
			val growth = list[list.size - 1].altura - list[0].altura
			callback.accept(growth)
		}
		else {
			callback.accept(0f)
		}
	}
}
