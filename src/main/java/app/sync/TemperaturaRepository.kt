/*
 * Moves a child's temperature records between the app, Firebase and a local content provider.
 * Firebase reads are single-value reads of today's records, delivered through
 * TemperaturaListCallback. Firebase writes merge one record's fields into its node. The local read
 * returns every row for the child, newest first, and fetchTemperaturas hands the child to a
 * TemperaturaLoader.
 */
package app.sync

import android.app.Activity
import android.content.Context
import app.util.DateUtils
import app.util.FirebaseUtil
import app.util.ifNotNull
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.TemperaturaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.crashlytics.android.Crashlytics

object TemperaturaRepository {

    fun fetchTemperaturas(crianca: CriancaParcelable?, callback: ValueCallback<List<TemperaturaParcelable>>) {
        ifNotNull(crianca, TemperaturaLoader(callback))
    }

    fun queryTemperaturas(crianca: CriancaParcelable, context: Context): ArrayList<TemperaturaParcelable> {
        val projection = arrayOf("_id", "temperatura", "remedio", "dosagem", "tipo_dosagem", "data", "hora", "comentarios")
        // The sort key joins data and hora with a space and lets SQLite's datetime parse the
        // result, so rows come back newest first.
        val cursor = context.contentResolver.query(MeuBebeUris.temperaturaUri, projection, "id_crianca=" + crianca.id, null, "datetime(data||' '||hora) COLLATE LOCALIZED DESC")
        Crashlytics.setString("consultarTemperaturasPorCrianca", "crianca = " + crianca.toString() + " - id: " + crianca.id)
        var result = ArrayList<TemperaturaParcelable>()
        if (cursor != null) {
            val idColumnIndex = cursor.getColumnIndexOrThrow("_id")
            val temperaturaColumnIndex = cursor.getColumnIndexOrThrow("temperatura")
            val remedioColumnIndex = cursor.getColumnIndexOrThrow("remedio")
            val dosagemColumnIndex = cursor.getColumnIndexOrThrow("dosagem")
            val tipoDosagemColumnIndex = cursor.getColumnIndexOrThrow("tipo_dosagem")
            val dataColumnIndex = cursor.getColumnIndexOrThrow("data")
            val horaColumnIndex = cursor.getColumnIndexOrThrow("hora")
            val comentariosColumnIndex = cursor.getColumnIndexOrThrow("comentarios")
            // The list is presized to the row count, and a null cursor leaves the empty list above
            // as the result.
            result = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                // comentarios is passed by name after the seven positional values.
                result.add(TemperaturaParcelable(cursor.getInt(idColumnIndex).toLong(), cursor.getString(temperaturaColumnIndex),
                        cursor.getString(remedioColumnIndex), cursor.getString(dosagemColumnIndex),
                        cursor.getString(tipoDosagemColumnIndex), cursor.getString(dataColumnIndex),
                        cursor.getString(horaColumnIndex), comentarios = cursor.getString(comentariosColumnIndex)))
            }
            cursor.close()
        }
        return result
    }

    fun saveTemperatura(callback: ValueCallback<String>, temperatura: TemperaturaParcelable, context: Activity) {
        val temperaturaMap = HashMap<String, Any?>()
        temperaturaMap["temperatura"] = temperatura.temperatura
        temperaturaMap["remedio"] = temperatura.remedio
        temperaturaMap["dosagem"] = temperatura.dosagem
        // The Firebase key is tipoDosagem, while the local column is tipo_dosagem.
        temperaturaMap["tipoDosagem"] = temperatura.tipoDosagem
        temperaturaMap["data"] = temperatura.data
        temperaturaMap["hora"] = temperatura.hora
        temperaturaMap["id"] = temperatura.id
        temperaturaMap["comentarios"] = temperatura.comentarios
        // crianca must be non-null. updateChildren merges these keys into the node keyed by id
        // formatted as text, so 42 becomes "42", and other fields there stay as they are. Because
        // the success listener is bound to the Activity, it is removed when that Activity stops.
        FirebaseUtil.getCriancaTableReference("temperatura", temperatura.crianca!!)
                .child(java.lang.String.format("%s", temperatura.id)).updateChildren(temperaturaMap).addOnSuccessListener(context, SaveCallback(callback))
    }

    fun observeTemperaturas(callback: ValueCallback<List<TemperaturaParcelable>>, crianca: CriancaParcelable) {
        // equalTo on the data child keeps only records whose data equals today's date from
        // DateUtils.currentIsoDate. keepSynced below applies to the whole temperatura node, not
        // just today's query.
        FirebaseUtil.getCriancaTableReference("temperatura", crianca)
                .orderByChild("data").equalTo(DateUtils.currentIsoDate()).addListenerForSingleValueEvent(TemperaturaListCallback(callback))
        FirebaseUtil.getCriancaTableReference("temperatura", crianca).keepSynced(true)
    }
}
