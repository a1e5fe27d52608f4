package app.sync

import br.com.zenlafen.meubebe.model.IntercorrenciaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

/**
 * Pairs dataSnapshot.childrenCount with the number of entries whose febre is true. Every entry must
 * deserialize, or it throws.
 */
class FeverCountListener( val callBack: ValueCallback<MeasurementRepository.Sample> ) : FirebaseErrorListener() {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        var total = 0
        var febreItemParcelable: IntercorrenciaParcelable? = null
        for (snapshot in dataSnapshot.children) {
            febreItemParcelable = snapshot.getValue(IntercorrenciaParcelable::class.java)
            if (febreItemParcelable!!.febre) {
                total++
            }
        }

        callBack.accept(MeasurementRepository.Sample(dataSnapshot.childrenCount, total))
    }

}
