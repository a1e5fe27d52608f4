/*
 * Builds a child's weight records from a one-time read of the pesos table: each child node becomes
 * a PesoParcelable with a formatted weight and with comments taken from a ZenlaFenModel view of
 * the same node, and the list is sorted with PesoActivity.PesoDateComparator before it goes to the
 * owning PesosLoader's callback.
 */
package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.PesoParcelable
import br.com.zenlafen.meubebe.ui.activity.PesoActivity
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot
import java.util.Collections
import java.util.Locale

internal class PesoListener(private val parent: PesosLoader) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val pesos = mutableListOf<PesoParcelable>()
        for (dataItem in dataSnapshot.children) {
            val pesoObject = dataItem.getValue(PesoParcelable::class.java)!!
            // Three decimals in the device locale: a peso of 3.5 becomes "3.500" in an English
            // locale or "3,500" in a Portuguese one.
            pesoObject.pesoFormatado = String.format(Locale.getDefault(), "%.3f", pesoObject.peso)
            val zenlafenModel = dataItem.getValue(ZenlaFenModel::class.java)
            // Comments are read from the same node as a ZenlaFenModel. The `!!` throws if that
            // mapping is null, dropping the whole batch.
            pesoObject.comentarios = zenlafenModel!!.comentarios
            pesos.add(pesoObject)
        }
        Collections.sort<PesoParcelable>(pesos, PesoActivity.PesoDateComparator())
        parent.callBack.accept(pesos)
    }
}
