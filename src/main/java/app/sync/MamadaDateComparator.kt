package app.sync

import app.util.DateUtils
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable

internal object MamadaDateComparator : Comparator<MamadaFraldaTroninhoParcelable> {
    /**
     * The arguments are read crosswise, outraMamada first, so entries order by combined date and
     * time descending. A null data or hora is replaced before combining.
     */
    override fun compare(mamada: MamadaFraldaTroninhoParcelable, outraMamada: MamadaFraldaTroninhoParcelable): Int {
        val firstHelper = DateUtils.helper
        val firstData = outraMamada.data ?: ""
        val firstHora = outraMamada.hora ?: ""
        val mamadaDate = firstHelper.combineDateAndTime(firstData, firstHora)

        val secondHelper = DateUtils.helper
        val segundaMamadaData = mamada.data ?: ""
        val segundaMamadaHora = mamada.hora ?: ""
        val outraMamadaDate = secondHelper.combineDateAndTime(segundaMamadaData, segundaMamadaHora)

        return mamadaDate.compareTo(outraMamadaDate)
    }
}
