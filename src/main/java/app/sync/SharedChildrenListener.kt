/*
 * Turns a snapshot of sharing invitations into shared child records. Each invitation triggers a
 * separate lookup of the child under the inviting user, and accepted ones are marked shared and
 * appended to the given list. The callback receives that same list once every lookup has answered.
 */
package app.sync

import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.CompartilhamentoParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class SharedChildrenListener(private val children: ArrayList<CriancaParcelable>, private val callback: ValueCallback<ArrayList<CriancaParcelable>>) : FirebaseErrorListener() {

	override fun onDataChange(dataSnapshot: DataSnapshot) {
		// Number of lookups to wait for; with zero, the callback fires at once with the list
		// unchanged.
		val count = dataSnapshot.childrenCount.toInt()
		if (count > 0) {
			// counts the finished lookups; the callback fires once every shared child has been handled
			val counter = intArrayOf(0)
			for (snapshot in dataSnapshot.children) {
				val parcelable = snapshot.getValue(CompartilhamentoParcelable::class.java)!!

				FirebaseUtil.getCriancasReference(parcelable.idUsuarioDe!!).child(parcelable.crianca!!).addListenerForSingleValueEvent(object : FirebaseErrorListener() {
					override fun onDataChange(dataSnapshot: DataSnapshot) {
						// Only status "1" adds the child, but every other invitation still counts
						// toward completion below.
						if (parcelable.statusConvite == "1") {
							val criancaParcelable = dataSnapshot.getValue(CriancaParcelable::class.java)!!
							criancaParcelable.isCompartilhado = true
							criancaParcelable.usuarioCrianca = parcelable.idUsuarioDe
							synchronized(children) {
								children.add(criancaParcelable)
							}
						}
						counter[0]++
						if (counter[0] == count) {
							callback.accept(children)
						}
					}
				})
			}
		} else {
			callback.accept(children)
		}
	}
}
