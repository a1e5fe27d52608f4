package app.sync

import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.CircunferenciaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot
import java.util.Locale

/**
 * Builds the circumference list from every child snapshot and hands it to the callback sorted by
 * date.
 */
class CircunferenciaListener : FirebaseErrorListener {

    private val callback: ValueCallback<List<CircunferenciaParcelable>>

    constructor(callback: ValueCallback<List<CircunferenciaParcelable>>) {
        this.callback = callback
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val list = ArrayList<CircunferenciaParcelable>()
        for (snapshot in dataSnapshot.children) {
            // Each snapshot is read twice, as the parcelable and as ZenlaFenModel for comentarios;
            // !! throws if either read gives null.
            val parcelable = snapshot.getValue(
                CircunferenciaParcelable::class.java
            )!!
            val model = snapshot.getValue(
                ZenlaFenModel::class.java
            )!!
            parcelable.comentarios = model.comentarios
            // One decimal in the default locale, the tenths the edit field's mask reads back: 12.5
            // becomes "12.5", or "12,5" where a comma is the decimal mark.
            parcelable.circunferenciaFormatada = String.format(
                Locale.getDefault(),
                "%.1f",
                java.lang.Float.valueOf(parcelable.circunferencia)
            )
            list.add(parcelable)
        }
        list.sortWith(
            CircunferenciaDateComparator
        )
        callback.accept(list)
    }
}
