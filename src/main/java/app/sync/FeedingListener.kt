/*
 * Turns each child of a Firebase snapshot into a PapinhaParcelable wrapper flagged as amamentacao,
 * with the entry read as MamadaFraldaTroninhoParcelable and its data copied up to the wrapper. The
 * list is sorted with PapinhaDateComparator and handed to the callback in one call. An empty
 * snapshot gives an empty list.
 */
package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.model.PapinhaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class FeedingListener : FirebaseErrorListener {

    private val callback: ValueCallback<List<PapinhaParcelable>>

    constructor(callback: ValueCallback<List<PapinhaParcelable>>) {
        this.callback = callback
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val list = ArrayList<PapinhaParcelable>()
        for (snapshot in dataSnapshot.children)
 {
            val papinhaParcelable = PapinhaParcelable()
            // This read has no !!, so a child that maps to null still adds a wrapper, with null
            // amamentacao and null data.
            papinhaParcelable.amamentacao =
                snapshot.getValue(
                    MamadaFraldaTroninhoParcelable::class.java
                )
            papinhaParcelable.data =
                papinhaParcelable.amamentacao?.data
            papinhaParcelable.isAmamentacao = true
            val amamentacao = papinhaParcelable.amamentacao
            if (amamentacao != null) {
                // comentarios is copied only when amamentacao exists; !! throws if the
                // ZenlaFenModel read gives null.
                amamentacao.comentarios = snapshot.getValue(
                    ZenlaFenModel::class.java
                )!!.comentarios
            }
            list.add(papinhaParcelable)
        }
        list.sortWith(
            PapinhaDateComparator
        )
        callback.accept(list)
    }
}
