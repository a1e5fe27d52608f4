/*
 * Averages sleep duration in whole seconds over every SonoParcelable in the snapshot and reports
 * it to callBack; with no entries it reports 0.
 */
package app.sync

import app.util.DateUtils
import br.com.zenlafen.meubebe.model.SonoParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class SleepAverageListener( val callBack: ValueCallback<Int> ) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        var count = 0
        var secondsSum = 0
        for (snapshot in dataSnapshot.children)
 {
            val sonoParcelable = snapshot.getValue(SonoParcelable::class.java)
            secondsSum += DateUtils.secondsBetweenTimes(sonoParcelable!!.horaInicio, sonoParcelable!!.horaFim).toInt()
            count++
        }

        if (secondsSum == 0 || count == 0) {
            callBack.accept(0)
        } else {
            // Integer division truncates: durations of 100 s and 51 s give 151 / 2 = 75.
            callBack.accept(secondsSum / count)
        }
    }

}
