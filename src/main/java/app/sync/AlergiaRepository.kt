/*
 * Reads and writes a child's allergy records in two stores: the Firebase database and a local
 * content provider. The Firebase path is read once through AlergiaListener and written through
 * FirebaseUtil.setCriancaValue. The local path is read by a cursor query filtered on the child's
 * id. The two reads come back ordered differently: the Firebase list is sorted by sintomas
 * descending, while the local list is ordered by substancia ascending.
 */
package app.sync

import android.content.Context
import app.util.FirebaseUtil
import app.util.ifNotNull
import br.com.zenlafen.meubebe.model.AlergiaParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.Task

object AlergiaRepository {
    fun observeAlergias(callback: ValueCallback<List<AlergiaParcelable>>, crianca: CriancaParcelable?) {
        ifNotNull(crianca) { crianca ->
            FirebaseUtil.getCriancaTableReference("alergias", crianca).addListenerForSingleValueEvent(AlergiaListener(callback))
            FirebaseUtil.getCriancaTableReference("alergias", crianca).keepSynced(true)
        }
    }

    fun queryAlergias(crianca: CriancaParcelable, context: Context): ArrayList<AlergiaParcelable> {
        val projection = arrayOf("_id", "substancia", "sintomas", "tratamento", "comentarios")
        // The selection appends crianca.id directly, so id 7 gives id_crianca=7, and the rows are
        // ordered by substancia with localized collation.
        val cursor = context.contentResolver.query(MeuBebeUris.alergiaUri, projection, "id_crianca=" + crianca.id,
                                                   null, "substancia COLLATE LOCALIZED ASC")

        Crashlytics.setString("consultarAlergiaPorCrianca", "crianca = " + crianca.toString() + " - id: " + crianca.id)

        var alergias = ArrayList<AlergiaParcelable>()
        if (cursor != null) {
            val idColumnIndex = cursor.getColumnIndexOrThrow("_id")
            val substanciaColumnIndex = cursor.getColumnIndexOrThrow("substancia")
            val sintomasColumnIndex = cursor.getColumnIndexOrThrow("sintomas")
            val tratamentoColumnIndex = cursor.getColumnIndexOrThrow("tratamento")
            val comentariosColumnIndex = cursor.getColumnIndexOrThrow("comentarios")
            // The list is presized to the row count, and a null cursor leaves the empty list
            // created above as the result.
            alergias = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val alergia = AlergiaParcelable()
                // _id is read as an Int and widened to Long.
                alergia.id = cursor.getInt(idColumnIndex).toLong()
                alergia.substancia = cursor.getString(substanciaColumnIndex)
                alergia.sintomas = cursor.getString(sintomasColumnIndex)
                alergia.tratamento = cursor.getString(tratamentoColumnIndex)
                alergia.comentarios = cursor.getString(comentariosColumnIndex)
                alergias.add(alergia)
            }
            cursor.close()
        }

        return alergias
    }

    fun saveAlergia(alergia: AlergiaParcelable): Task<Void> {
        val values = HashMap<String, Any?>()
        values["substancia"] = alergia.substancia
        values["sintomas"] = alergia.sintomas
        values["tratamento"] = alergia.tratamento
        values["id"] = alergia.id
        values["comentarios"] = alergia.comentarios
        // crianca must be set or the !! throws, and the map is written under alergias keyed by
        // alergia.id.
        return FirebaseUtil.setCriancaValue(alergia.id, values, "alergias", alergia.crianca!!)
    }
}
