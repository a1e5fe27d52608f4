/*
 * Sorts TemperaturaParcelable records in descending order of data and hora, combined by DateUtils,
 * by comparing rhs's value against lhs's.
 */
package app.sync

import app.util.DateUtils
import br.com.zenlafen.meubebe.model.TemperaturaParcelable

internal class TemperaturaDateTimeComparator : Comparator<TemperaturaParcelable> {
    public override fun compare(lhs: TemperaturaParcelable, rhs: TemperaturaParcelable): Int {
        val lhDateTime = DateUtils.combineDateAndTime(lhs.data, lhs.hora)
        val rhDateTime = DateUtils.combineDateAndTime(rhs.data, rhs.hora)
        return rhDateTime.compareTo(lhDateTime)
    }
}
