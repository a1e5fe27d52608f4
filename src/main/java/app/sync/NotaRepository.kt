/*
 * Loads a child's notes in two ways and saves one to Firebase. loadNotas reads them asynchronously
 * through NotasQueryLambda and NotasSnapshotListener, sorted with NotasDateComparator.
 * getNotasByCrianca returns local content-provider rows synchronously, newest first by combined
 * date and time. saveNota writes one note under the child's "notas" table.
 */
package app.sync

import android.content.Context
import app.util.FirebaseUtil
import app.util.ifNotNull
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.NotasParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.Task

object NotaRepository {

    fun loadNotas(callBack: ValueCallback<List<NotasParcelable>>, crianca: CriancaParcelable?) {
        ifNotNull(crianca, NotasQueryLambda(callBack))
    }

    fun getNotasByCrianca(crianca: CriancaParcelable, context: Context): ArrayList<NotasParcelable> {
        // No comentarios column is selected, so notes loaded here carry none.
        val projection = arrayOf("_id", "texto", "data", "hora")
        val orderBy = "datetime(data||' '||hora) COLLATE LOCALIZED DESC"
        val cursor = context.contentResolver.query(MeuBebeUris.notasUri, projection, "id_crianca=" + crianca.id, null,
                orderBy)
        val parametros = "crianca = " + crianca.toString() + " - id: " + crianca.id
        Crashlytics.setString("consultarNotasPorCrianca", parametros)

        // Returned only when the cursor is null. Otherwise the presized list built below is
        // returned.
        val notas = ArrayList<NotasParcelable>()

        if (cursor != null) {
            val columnIndexId = cursor.getColumnIndexOrThrow("_id")
            val columnIndexTexto = cursor.getColumnIndexOrThrow("texto")
            val columnIndexData = cursor.getColumnIndexOrThrow("data")
            val columnIndexHora = cursor.getColumnIndexOrThrow("hora")

            val notasToReturn = ArrayList<NotasParcelable>(cursor.count)
            while (cursor.moveToNext()) {
                val id = cursor.getInt(columnIndexId).toLong()
                val texto = cursor.getString(columnIndexTexto)
                val data = cursor.getString(columnIndexData)
                val hora = cursor.getString(columnIndexHora)

                // crianca isn't assigned here, unlike in getBanhosByCrianca, and saveNota needs it
                // non-null.
                val nota = NotasParcelable(id, texto, data, hora)
                notasToReturn.add(nota)
            }
            cursor.close()
            return notasToReturn
        }
        return notas
    }

    fun saveNota(nota: NotasParcelable): Task<Void> {
        val values = HashMap<String, Any?>()
        values["texto"] = nota.texto
        values["data"] = nota.data
        values["hora"] = nota.hora
        values["id"] = nota.id

        // With a null crianca, !! throws NullPointerException, while saveBanho throws
        // IllegalArgumentException. comentarios is not among the written fields.
        return FirebaseUtil.setCriancaValue(nota.id, values, "notas", nota.crianca!!)
    }
}
