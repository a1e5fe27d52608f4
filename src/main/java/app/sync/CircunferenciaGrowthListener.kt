/*
 * Reads circumference records from a database snapshot, sorts them by their data field, and
 * reports growth as the last value minus the first.
 */
package app.sync

import br.com.zenlafen.meubebe.model.CircunferenciaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class CircunferenciaGrowthListener(private val callback: ValueCallback<Float>) : FirebaseErrorListener() {

	override fun onDataChange(dataSnapshot: DataSnapshot) {
		val list: ArrayList<CircunferenciaParcelable> = ArrayList()
		// The !! throws if any child can't be read as a circumference record.
		dataSnapshot.children.mapTo(list) { it.getValue(CircunferenciaParcelable::class.java)!! }
		list.sortWith(DataComparator)
		// Fewer than two records give no span to measure, so 0 is reported; e.g. sorted values 34
		// then 36.5 report 2.5.
		if (list.isNotEmpty() && list.size != 1) {
			val growth = list[list.size - 1].circunferencia - list[0].circunferencia
			callback.accept(growth)
		}
		else {
			callback.accept(0f)
		}
	}
}
