/*
 * Counts feeding entries in a Firebase snapshot, either all of them or only those for one
 * breastSide, and passes the total to callBack on each onDataChange.
 */
package app.sync

import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class BreastCountListener(val breastSide: Int, val callBack: ValueCallback<Int> ) : FirebaseErrorListener() {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        var count = 0
        var mamadaFraldaTroninhoParcelable: MamadaFraldaTroninhoParcelable?
        for (snapshot in dataSnapshot.children)
 {
            mamadaFraldaTroninhoParcelable = snapshot.getValue(MamadaFraldaTroninhoParcelable::class.java)
            // 0 conta todos os registros, sem filtrar pelo seio
            if (breastSide != 0) {
                // When breastSide is non-zero, a null entry throws here; with entries of seio 1, 2
                // and 2 and breastSide 2, the count is 2.
                if (mamadaFraldaTroninhoParcelable!!.seio != breastSide) continue
            }
            count++
        }
        callBack.accept(count)
    }
}
