/*
 * Turns a one-time snapshot of a child's medicine table into RemedioParcelable objects. It fills
 * each id from the node key and expands three joined strings into lists. It then sorts the list
 * with RemedioComparator and hands it to the loader's callback.
 */
package app.sync

import android.text.TextUtils
import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.RemedioParcelable
import br.com.zenlafen.meubebe.model.TipoDiasSemana
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot
import java.util.Collections

class RemedioListener(private val loader: RemedioLoader) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val remedios = mutableListOf<RemedioParcelable>()

        for (snapshot in dataSnapshot.children) {
            val remedio = snapshot.getValue(RemedioParcelable::class.java)
            // The key must be numeric; otherwise parseLong throws NumberFormatException.
            remedio!!.id = java.lang.Long.parseLong(snapshot.key)
            // The snapshot is read again as ZenlaFenModel only to take its comentarios.
            val model = snapshot.getValue(ZenlaFenModel::class.java)
            remedio.comentarios = model!!.comentarios

            if (!TextUtils.isEmpty(remedio.alarmesCodigoString)) {
                // Pieces are separated by "======" and trailing empty pieces are dropped, so
                // "3======5======" gives ["3","5"]; each piece must parse as an integer.
                val alarmes: List<String> = remedio.alarmesCodigoString?.split("======".toRegex())?.dropLastWhile { it.isEmpty() }?.toList() ?: mutableListOf()

                for (alarme in alarmes) {
                    // If idsAlarmes is null, the parsed ids are silently discarded.
                    remedio.idsAlarmes?.add(Integer.parseInt(alarme))
                }
            }

            if (!TextUtils.isEmpty(remedio.diasSemanaLista)) {
                val dias = remedio.diasSemanaLista?.split("======".toRegex())?.dropLastWhile { it.isEmpty() }?.toList() ?: mutableListOf()

                for (dia in dias) {
                    remedio.diasEspecificos?.add(TipoDiasSemana.get(dia))
                }
            }

            if (!TextUtils.isEmpty(remedio.horasLista)) {
                val horas = remedio.horasLista?.split("======".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()

                Collections.addAll(remedio.horas, *horas!!)
            }

            remedios.add(remedio)
        }

        // Sorting happens once, after all children are built, so callback receives the largest
        // aPartirDe first.
        remedios.sortWith(RemedioComparator)
        this.loader.callback.accept(remedios)
    }
}
