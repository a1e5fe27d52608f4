/*
 * Loads a child's weight records from the local content provider and saves single weights to the
 * child's pesos node in Firebase Realtime Database, returning the write Task; fetchPesos passes
 * loading to PesosLoader through ifNotNull.
 */
package app.sync

import android.content.Context
import app.util.FirebaseUtil
import app.util.ifNotNull
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.PesoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.android.gms.tasks.Task

object WeightRepository {

  fun fetchPesos(callBack: ValueCallback<List<PesoParcelable>>, parcelable: CriancaParcelable?) {
    ifNotNull(parcelable, PesosLoader(callBack))
  }

  fun loadPesosByCrianca(crianca: CriancaParcelable, context: Context): ArrayList<PesoParcelable> {

    val projection = arrayOf("_id", "peso", "data", "comentarios")

    // Filters by concatenating the child id into the selection, e.g. id_crianca=7, and sorts
    // descending on data with localized collation; a null cursor yields an empty list.
    val c = context.contentResolver.query(
        MeuBebeUris.pesoUri,  // uri
        projection,              // projection
        "id_crianca" + "=" + crianca.id,  // selection
        null, "data"
          + " COLLATE LOCALIZED DESC" // sortOrder
    )
    com.crashlytics.android.Crashlytics.setString("consultarPesosPorCrianca", "crianca" + " = " + crianca.toString() + " - id: " + crianca.id)
    var lista: ArrayList<PesoParcelable> = arrayListOf()

    if (c != null) {
      val indexId = c.getColumnIndexOrThrow("_id")
      val indexPeso = c.getColumnIndexOrThrow("peso")
      val indexData = c.getColumnIndexOrThrow("data")
      val indexComentario = c.getColumnIndexOrThrow("comentarios")

      lista = ArrayList(c.count)

      while (c.moveToNext()) {
        val id = c.getInt(indexId).toLong()
        val peso = c.getFloat(indexPeso)
        val dateStr = c.getString(indexData)
        val pesoParcelable = PesoParcelable(id, peso, dateStr)
        // The peso column is read twice: as a Float for the constructor and as raw text for
        // pesoFormatado.
        pesoParcelable.pesoFormatado = c.getString(indexPeso)
        pesoParcelable.comentarios = c.getString(indexComentario)
        lista.add(pesoParcelable)

      } //end While

      c.close()

    } //end if

    return lista

  }

  /**
   * Writes peso, data, comentarios and id under pesos/<id> of the child; crianca must be set, or
   * the !! throws before the write.
   */
  fun savePeso(pesoParcelable: PesoParcelable): Task<Void> {

    val values = HashMap<String, Any?>()

    values.put("peso", pesoParcelable.peso)
    values.put("data", pesoParcelable.data)
    values.put("comentarios", pesoParcelable.comentarios)
    values.put("id", pesoParcelable.id)

    com.crashlytics.android.Crashlytics.setString("salvarNoSQLite-Firebase", "pesoParcelable" + " = " + pesoParcelable.toString() + " - id: " + pesoParcelable.id)
    return FirebaseUtil.setCriancaValue(pesoParcelable.id, values, "pesos", pesoParcelable.crianca!!)

  }

}
