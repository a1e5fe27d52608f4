/*
 * Sorts TemperaturaParcelable records in descending order of combined data and hora. Its
 * comparison matches TemperaturaDateTimeComparator step for step.
 */
package app.sync

import app.util.DateUtils
import br.com.zenlafen.meubebe.model.TemperaturaParcelable

internal class TemperaturaDateTimeDescComparator : Comparator<TemperaturaParcelable> {
    public override fun compare(lhs: TemperaturaParcelable, rhs: TemperaturaParcelable): Int {
        val lhDateTime = DateUtils.combineDateAndTime(lhs.data, lhs.hora)
        val rhDateTime = DateUtils.combineDateAndTime(rhs.data, rhs.hora)
        return rhDateTime.compareTo(lhDateTime)
    }
}
