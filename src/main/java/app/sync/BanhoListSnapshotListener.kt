package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.BanhoParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

class BanhoListSnapshotListener(private val callBack: ValueCallback<List<BanhoParcelable>>) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val banhoParcelables = ArrayList<BanhoParcelable>()
        val iterator = dataSnapshot.children.iterator()
        while (iterator.hasNext()) {
            val child = iterator.next()
            // comentarios comes from a second ZenlaFenModel reading of the child. A child that
            // reads as null throws.
            val banho = child.getValue(BanhoParcelable::class.java)!!
            banho.comentarios = child
                    .getValue(ZenlaFenModel::class.java)!!
                    .comentarios
            banhoParcelables.add(banho)
        }

        // Unlike BanhoSnapshotListener, this sorts newest first with BanhoDateTimeDescComparator
        // and reports straight to callBack.
        banhoParcelables.sortWith(BanhoDateTimeDescComparator)
        callBack.accept(banhoParcelables)
    }
}
