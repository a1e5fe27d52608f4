/*
 * Reads and writes a child's height records in two stores. The realtime database "alturas" table
 * is read once and delivered asynchronously through AlturaListener. The local content provider is
 * queried synchronously and returns a list. saveAltura writes back only to the database.
 */
package app.sync

import android.content.Context
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.AlturaParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.android.gms.tasks.Task

object AlturaRepository {
    fun loadAlturas(callBack: ValueCallback<List<AlturaParcelable>>, crianca: CriancaParcelable) {
        val listener = AlturaListener(callBack)
        // The listener fires once with the current data; keepSynced then keeps this path cached
        // locally so later reads can be served from the cache.
        FirebaseUtil.getCriancaTableReference("alturas", crianca).addListenerForSingleValueEvent(listener)
        FirebaseUtil.getCriancaTableReference("alturas", crianca).keepSynced(true)
    }

    fun listAlturas(crianca: CriancaParcelable, context: Context): ArrayList<AlturaParcelable>? {
        val projection = arrayOf<String>("_id", "altura", "data", "comentarios")

        // Rows are limited to this child by appending its id to the selection, and sorted by the
        // data text in descending order with localized collation.
        val cursor = context.getContentResolver().query(
                MeuBebeUris.alturaUri, projection, "id_crianca=" + crianca.id, null, "data COLLATE LOCALIZED DESC")

        // Records which child is being queried as a Crashlytics key, so a crash during this read
        // carries that context.
        com.crashlytics.android.Crashlytics.setString("consultarAlturasPorCrianca", "crianca = " + crianca.toString() + " - id: " + crianca.id)

        var alturas = ArrayList<AlturaParcelable>()

        // A null cursor returns the empty list. Otherwise each row becomes one record, with _id
        // widened from int to long, and the cursor is closed after the loop.
        cursor?.let {
            val idx_id = cursor.getColumnIndexOrThrow("_id")
            val idx_altura = cursor.getColumnIndexOrThrow("altura")
            val idx_data = cursor.getColumnIndexOrThrow("data")
            val idx_comentarios = cursor.getColumnIndexOrThrow("comentarios")

            alturas = ArrayList<AlturaParcelable>(cursor.getCount())
            while (cursor.moveToNext()) {
                val parcelable = AlturaParcelable(cursor.getInt(idx_id).toLong(), cursor.getFloat(idx_altura), cursor.getString(idx_data))
                parcelable.comentarios = cursor.getString(idx_comentarios)
                alturas.add(parcelable)
            }
            cursor.close()
        }
        return alturas
    }

    fun saveAltura(altura: AlturaParcelable): Task<Void> {
        val values = HashMap<String, Any?>()
        values.put("altura", altura.altura)
        values.put("data", altura.data)
        values.put("id", altura.id)
        values.put("comentarios", altura.comentarios)
        // The record must carry its child, or this throws before anything is written; the values
        // are stored under the record id in "alturas".
        val crianca = altura.crianca!!
        return FirebaseUtil.setCriancaValue(altura.id, values, "alturas", crianca)
    }
}
