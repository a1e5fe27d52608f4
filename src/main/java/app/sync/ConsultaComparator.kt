/*
 * Orders consultas newest first by the instant DateUtils builds from data and hora, so a 14:00
 * visit sorts before a 10:00 one on the same day.
 */
package app.sync

import app.util.DateUtils
import br.com.zenlafen.meubebe.model.ConsultaParcelable
import java.util.Comparator

internal object ConsultaComparator : Comparator<ConsultaParcelable> {
    override fun compare(o1: ConsultaParcelable, o2: ConsultaParcelable): Int {
        val o1Dt = DateUtils.combineDateAndTime(o1.data, o1.hora)
        val o2Dt = DateUtils.combineDateAndTime(o2.data, o2.hora)
        return o2Dt.compareTo(o1Dt)
    }
}
