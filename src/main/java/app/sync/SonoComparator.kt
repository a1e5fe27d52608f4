/*
 * Orders SonoParcelable values newest first by comparing their combined start date and time with
 * the arguments swapped.
 */
package app.sync

import app.util.DateUtils
import br.com.zenlafen.meubebe.model.SonoParcelable

object SonoComparator : Comparator<SonoParcelable> {
    override fun compare(sono1: SonoParcelable, sono2: SonoParcelable): Int {
        return DateUtils.combineDateAndTime(sono2.dataInicio, sono2.horaInicio)
                .compareTo(DateUtils.combineDateAndTime(sono1.dataInicio, sono1.horaInicio))
    }

}
