/*
 * Turns a one-time read of a child's banho records into a list and hands it to the callBack of the
 * BanhoQueryLambda that created this listener. Only onDataChange is overridden; the rest comes
 * from FirebaseErrorListener.
 */
package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.BanhoParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot

class BanhoSnapshotListener(private val owner: BanhoQueryLambda) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // An empty snapshot still produces a call with an empty list.
        val banhoParcelables = ArrayList<BanhoParcelable>()
        val iterator = dataSnapshot.children.iterator()
        while (iterator.hasNext()) {
            val child = iterator.next()
            // Each child is read twice, and comentarios comes from its ZenlaFenModel reading. A
            // child that reads as null throws.
            val banho = child.getValue(BanhoParcelable::class.java)!!
            banho.comentarios = child
                    .getValue(ZenlaFenModel::class.java)!!
                    .comentarios
            banhoParcelables.add(banho)
        }

        // The list is sorted before delivery with BanhoDateComparator, unlike
        // BanhoListSnapshotListener, which uses BanhoDateTimeDescComparator.
        banhoParcelables.sortWith(BanhoDateComparator)
        owner.callBack.accept(banhoParcelables)
    }
}
