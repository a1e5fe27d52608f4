package app.sync

import app.util.DateUtils
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class BreastfeedingSummaryListener( val callBack: ValueCallback<MeasurementRepository.Summary> ) : FirebaseErrorListener() {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // average, min and count tally entries with seio 1, 2 and 3. Null entries and other seio
        // values are not tallied.
        val summary = MeasurementRepository.Summary()
        summary.total = dataSnapshot.childrenCount
        for (snapshot in dataSnapshot.children)
 {
            val mamadaItemParcelable = snapshot.getValue(MamadaFraldaTroninhoParcelable::class.java)
            if (mamadaItemParcelable != null && mamadaItemParcelable.seio == 1) {
                summary.average = summary.average + 1
            } else if (mamadaItemParcelable != null && mamadaItemParcelable.seio == 2) {
                summary.min = summary.min + 1
            } else if (mamadaItemParcelable != null && mamadaItemParcelable.seio == 3) {
                summary.count = summary.count + 1
            }
            // max adds up seconds from horaInicio to hora for every entry, null ones included,
            // since the times are passed with ?. For example, entries of 600 s and 900 s leave max
            // at 1500.
            summary.max = (summary.max + DateUtils.secondsBetweenTimes(
                    mamadaItemParcelable?.horaInicio,
                    mamadaItemParcelable?.hora)).toLong()
        }

        callBack.accept(summary)
    }

}
