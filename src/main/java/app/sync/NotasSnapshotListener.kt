package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.NotasParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot

class NotasSnapshotListener(private val owner: NotasQueryLambda) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val notaParcelables = ArrayList<NotasParcelable>()
        for (child in dataSnapshot.children) {
            // comentarios comes from a second ZenlaFenModel reading of the same child. A child
            // that reads as null throws.
            val nota = child.getValue(NotasParcelable::class.java)!!
            nota.comentarios = child
                    .getValue(ZenlaFenModel::class.java)!!
                    .comentarios
            notaParcelables.add(nota)
        }

        // callBack receives the notes newest first, by data plus hora.
        notaParcelables.sortWith(NotasDateComparator)
        owner.callBack.accept(notaParcelables)
    }
}
