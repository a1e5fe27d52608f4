/*
 * Orders push notifications newest first by parsing each one's date and time.
 */
package br.com.zenlafen.meubebe.ui.activity

import app.util.DateUtils
import br.com.zenlafen.meubebe.model.NotificacaoPush

class NotificacaoPushDateComparator : Comparator<NotificacaoPush> {

    override fun compare(p1: NotificacaoPush, p2: NotificacaoPush): Int {
        // The operands are swapped, p2 before p1, which reverses the order; a later p1 compares
        // negative and sorts first.
        val date1 = DateUtils.helper.parseDateTime(p2.data, p2.hora)
        val date2 = DateUtils.helper.parseDateTime(p1.data, p1.hora)

        return date1.compareTo(date2)
    }

    companion object {
        val NEWEST_FIRST = NotificacaoPushDateComparator()
    }
}
