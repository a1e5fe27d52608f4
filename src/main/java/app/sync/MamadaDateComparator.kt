/*
 * Orders feeding records newest first. Each record's data and hora are combined through
 * DateUtils.helper.combineDateAndTime, and the second argument's result is compared to the
 * first's. A null data or hora is passed on as an empty string.
 */
package app.sync

import app.util.DateUtils
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable

internal object MamadaDateComparator : Comparator<MamadaFraldaTroninhoParcelable> {
    override fun compare(mamada: MamadaFraldaTroninhoParcelable, outraMamada: MamadaFraldaTroninhoParcelable): Int {
        val outraMamadaData = outraMamada.data ?: ""
        val outraMamadaHora = outraMamada.hora ?: ""
        val outraMamadaDate = DateUtils.helper.combineDateAndTime(outraMamadaData, outraMamadaHora)

        val mamadaData = mamada.data ?: ""
        val mamadaHora = mamada.hora ?: ""
        val mamadaDate = DateUtils.helper.combineDateAndTime(mamadaData, mamadaHora)

        return outraMamadaDate.compareTo(mamadaDate)
    }
}
