package app.sync

import app.util.DateUtils
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class BreastfeedingSummaryListener( val callBack: ValueCallback<MeasurementRepository.Summary> ) : FirebaseErrorListener() {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // rightBreastCount, leftBreastCount and bottleCount tally entries with seio 1, 2 and 3.
        // Null entries and other seio values are not tallied.
        val summary = MeasurementRepository.Summary()
        summary.total = dataSnapshot.childrenCount
        for (snapshot in dataSnapshot.children)
 {
            val mamadaItemParcelable = snapshot.getValue(MamadaFraldaTroninhoParcelable::class.java)
            if (mamadaItemParcelable != null && mamadaItemParcelable.seio == 1) {
                summary.rightBreastCount = summary.rightBreastCount + 1
            } else if (mamadaItemParcelable != null && mamadaItemParcelable.seio == 2) {
                summary.leftBreastCount = summary.leftBreastCount + 1
            } else if (mamadaItemParcelable != null && mamadaItemParcelable.seio == 3) {
                summary.bottleCount = summary.bottleCount + 1
            }
            // totalSeconds adds up seconds from horaInicio to hora for every entry, null ones included,
            // since the times are passed with ?. For example, entries of 600 s and 900 s leave totalSeconds
            // at 1500.
            summary.totalSeconds = (summary.totalSeconds + DateUtils.secondsBetweenTimes(
                    mamadaItemParcelable?.horaInicio,
                    mamadaItemParcelable?.hora)).toLong()
        }

        callBack.accept(summary)
    }

}
