/*
 * Turns a list of feeding records into a short text about the latest one and passes it to a string
 * callback. The list is sorted in place and its first element is taken as the latest. An empty
 * list yields an empty string.
 */
package app.sync

import app.util.DateUtils
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import java.util.Calendar
import java.util.Collections
import java.util.TimeZone

internal class UltimaMamadaCallback(private val callback: ValueCallback<String>) : ValueCallback<List<MamadaFraldaTroninhoParcelable>> {
    override fun accept(mamadas: List<MamadaFraldaTroninhoParcelable>) {
        notifyUltimaMamada(mamadas)
    }

    fun notifyUltimaMamada(mamadas: List<MamadaFraldaTroninhoParcelable>) {
        if (!mamadas.isEmpty()) {
            // Collections.sort works in place, so the list passed to accept must be mutable at
            // runtime.
            Collections.sort(mamadas, MamadaFraldaTroninhoParcelable.MamadaFraldaTroninhoDateTimeComparator())
            val ultimaMamada = mamadas[0]
            ultimaMamada.atualizarDataHora()
            val now = Calendar.getInstance(TimeZone.getDefault())
            // Matching era, year and day of year means the record is from today, which gives
            // "Última às" plus the hora. Otherwise the text also includes the date through
            // toBrDate. A null dataHora fails these checks and takes the else branch. The
            // describeSeio text is appended in both cases.
            if (now.get(Calendar.ERA) == ultimaMamada.dataHora?.get(Calendar.ERA) &&
                    now.get(Calendar.YEAR) == ultimaMamada.dataHora?.get(Calendar.YEAR) &&
                    now.get(Calendar.DAY_OF_YEAR) == ultimaMamada.dataHora?.get(Calendar.DAY_OF_YEAR)) {
                callback.accept("Última às " + ultimaMamada.hora + FeedingRepository.describeSeio(ultimaMamada))
            } else {
                callback.accept("Última em " + DateUtils.helper.toBrDate(ultimaMamada.data) + " às " + ultimaMamada.hora + FeedingRepository.describeSeio(ultimaMamada))
            }
        } else {
            callback.accept("")
        }
    }
}
