/*
 * Loads, saves and deletes a child's tooth records. loadTeeth reads the child's "dente" node in
 * Firebase once, sorts the entries with DenteDateComparator and passes the list to a callback.
 * getTeethByChild instead queries the local content provider synchronously and lets the provider
 * sort by data. saveTooth and removeTeeth write only to Firebase through FirebaseUtil and return
 * the Task.
 */
package app.sync

import android.content.Context
import app.util.FirebaseUtil
import app.util.ifNotNull
import br.com.zenlafen.meubebe.model.ZenlaFenModel
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.DenteParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot
import com.google.android.gms.tasks.Task

object DenteRepository {

    fun loadTeeth( callBack: ValueCallback<List<DenteParcelable>>, crianca: CriancaParcelable? ) {
        crianca.ifNotNull { crianca ->
            FirebaseUtil.getCriancaTableReference("dente", crianca).addListenerForSingleValueEvent(object : FirebaseErrorListener() {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val dentesSalvos = ArrayList<DenteParcelable>()
                    for (snapshot in dataSnapshot.children) {
                        val denteItemParcelable = snapshot.getValue(DenteParcelable::class.java)
                        val model = snapshot.getValue(ZenlaFenModel::class.java)
                        // Each snapshot is read twice, once as DenteParcelable and once as
                        // ZenlaFenModel, and comentarios is taken from the second. A null from
                        // either read throws.
                        denteItemParcelable!!.comentarios = model!!.comentarios
                        dentesSalvos.add(denteItemParcelable)
                    }

                    // sortWith is stable, so teeth with equal data keep their snapshot order; any
                    // null data throws in the comparator.
                    dentesSalvos.sortWith(DenteDateComparator)
                    callBack.accept(dentesSalvos)
                }
            })
            // keepSynced(true) keeps this child's dente node cached and updated locally once the
            // read is set up.
            FirebaseUtil.getCriancaTableReference("dente", crianca).keepSynced(true)
        }
    }

    fun getTeethByChild(crianca: CriancaParcelable, context: Context): ArrayList<DenteParcelable> {
        val resolver = context.contentResolver
        val columnas = arrayOf("_id", "nome", "data", "comentarios")
        // The provider sorts with data COLLATE LOCALIZED DESC, so no comparator is applied here; a
        // child id of 3 gives the selection "id_crianca=3".
        val cursor = resolver.query(MeuBebeUris.denteUri, columnas, "id_crianca=${crianca.id}", null, "data COLLATE LOCALIZED DESC")
        com.crashlytics.android.Crashlytics.setString("consultarDentesPorCrianca", "crianca = $crianca - id: ${crianca!!.id}")

        var allDenteInfos = ArrayList<DenteParcelable>()

        // A null cursor returns the empty list created above.
        if (cursor != null) {
            val indexIdDente = cursor!!.getColumnIndexOrThrow("_id")
            val indexNomeDente = cursor!!.getColumnIndexOrThrow("nome")
            val indexDataDente = cursor!!.getColumnIndexOrThrow("data")
            val indexComentariosDente = cursor!!.getColumnIndexOrThrow("comentarios")

            allDenteInfos = ArrayList(cursor!!.count)

            while (cursor!!.moveToNext()) {
                val denteItemParcelable = DenteParcelable(
                        cursor!!.getInt(indexIdDente).toLong(),
                        cursor!!.getString(indexNomeDente),
                        cursor!!.getString(indexDataDente))
                // The constructor takes only id, nome and data, so comentarios is set afterwards.
                denteItemParcelable.comentarios = cursor!!.getString(indexComentariosDente)

                allDenteInfos.add(denteItemParcelable)
            }

            cursor!!.close()
        }

        return allDenteInfos
    }

    fun removeTeeth(id: Long, crianca: CriancaParcelable): Task<Void> {
        // Delegates to FirebaseUtil.removeCriancaValue with the "dente" table; the Task reports
        // completion.
        return FirebaseUtil.removeCriancaValue(id!!, "dente", crianca!!)
    }

    fun saveTooth(denteParcelable: DenteParcelable): Task<Void> {
        // Values are nullable here, unlike in saveChild, so null fields go into the map as they
        // are; only crianca is required, and it throws if null.
        val denteMap = HashMap<String, Any?>()
        denteMap["nome"] = denteParcelable.nome
        denteMap["data"] = denteParcelable.data
        denteMap["id"] = denteParcelable.id
        denteMap["comentarios"] = denteParcelable.comentarios

        com.crashlytics.android.Crashlytics.setString("salvarNoFirebase", "denteParcelable = $denteParcelable - id: ${denteParcelable.id}")

        return FirebaseUtil.setCriancaValue(denteParcelable.id, denteMap, "dente", denteParcelable.crianca!!)
    }
}
