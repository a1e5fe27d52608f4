/*
 * Reads and writes a child's appointments through two stores: a local content provider queried by
 * child or by doctor, and the child's consultas node in Firebase Realtime Database. The cursor
 * loaders build ConsultaParcelable lists row by row. fetchConsulta reads one record by id, and
 * saveConsulta writes one back and returns the write Task. Key names differ between the stores:
 * the provider uses snake_case columns such as id_medico, while the Firebase map uses idMedico and
 * gravarAgenda.
 */
package app.sync

import android.content.Context
import app.util.FirebaseUtil
import app.util.ifNotNull
import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.MedicoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.android.gms.tasks.Task

object AppointmentRepository {

  fun fetchConsultas(callBack: ValueCallback<List<ConsultaParcelable>>, parcelable: CriancaParcelable?) {
    // Passes the nullable child and a ConsultasLoader wrapping the callback to ifNotNull; no query
    // is made here directly.
    ifNotNull(parcelable, ConsultasLoader(callBack))
  }

  /**
   * Reads consultas/<id> under the given child once and delivers it through
   * ConsultaSnapshotListener; the id becomes the child key as text, e.g. 42 becomes "42".
   */
  fun fetchConsulta(id: Long, crianca: CriancaParcelable, callBack: ValueCallback<ConsultaParcelable>) {
    FirebaseUtil
      .getCriancaTableReference("consultas", crianca)
      .child(id.toString())
      .addListenerForSingleValueEvent(ConsultaSnapshotListener(callBack))
    // Marks the child's whole consultas node, not just this record, to be kept synced locally by
    // the Firebase client.
    FirebaseUtil.getCriancaTableReference("consultas", crianca).keepSynced(true)
  }

  /**
   * Sorts descending on data with localized collation and returns an empty list when the query
   * gives a null cursor.
   */
  fun loadConsultasByCrianca(crianca: CriancaParcelable, context: Context): ArrayList<ConsultaParcelable> {

    val projection = arrayOf("_id", "data", "hora", "doutor", "especialidade", "hospital", "comentarios",
        "endereco", "id_google_calendar", "gravar_agenda", "id_medico", "comentarios")

    // The selection is built by concatenation with no selection arguments, e.g. child id 7 gives
    // id_crianca=7.
    val c = context.getContentResolver().query(
        MeuBebeUris.consultaUri,  // uri
        projection,              // projection
        "id_crianca" + "=" + crianca.id,  // selection
        null, "data"
          + " COLLATE LOCALIZED DESC" // sortOrder
    )
    // Attaches the child's description and id to later Crashlytics crash reports as a custom key.
    com.crashlytics.android.Crashlytics.setString("consultarConsultasPorCrianca", "crianca" + " = " + crianca.toString() + " - id: " + crianca.id)
    var lista: ArrayList<ConsultaParcelable> = arrayListOf()
    if (c != null) {
      val indexId = c.getColumnIndexOrThrow("_id")
      val indexData = c.getColumnIndexOrThrow("data")
      val indexHora = c.getColumnIndexOrThrow("hora")
      val indexDoutor = c.getColumnIndexOrThrow("doutor")
      val indexEspecialidade = c.getColumnIndexOrThrow("especialidade")
      val indexHospital = c.getColumnIndexOrThrow("hospital")
      val indexComentarios = c.getColumnIndexOrThrow("comentarios")
      val indexEndereco = c.getColumnIndexOrThrow("endereco")
      val indexIdGoogle = c.getColumnIndexOrThrow("id_google_calendar")
      val indexGravarAgenda = c.getColumnIndexOrThrow("gravar_agenda")
      val indexIdMedico = c.getColumnIndexOrThrow("id_medico")
      val indexComentario = c.getColumnIndexOrThrow("comentarios")
      // Replaces the empty default with a list presized to the row count.
      lista = ArrayList(c.getCount())

      while (c.moveToNext()) {
        // Only the first seven fields go through the constructor and the rest are assigned
        // afterwards; _id is read as an int and widened to Long.
        val parcelable = ConsultaParcelable(
            c.getInt(indexId).toLong(),
          c.getString(indexData),
          c.getString(indexHora),
          c.getString(indexDoutor),
          c.getString(indexEspecialidade),
          c.getString(indexHospital),
          c.getString(indexComentarios))
        parcelable.endereco = c.getString(indexEndereco)
        parcelable.idGoogleCalendar = c.getLong(indexIdGoogle)
        // The flag is stored as text: "1" means true, and anything else, including null, means
        // false.
        parcelable.gravarAgenda = c.getString(indexGravarAgenda) == "1"
        parcelable.idMedico = c.getLong(indexIdMedico)
        parcelable.comentarios = c.getString(indexComentario)
        lista.add(parcelable)

      } //end While

      c.close()
    }
    //end if
    return lista

  }

  /**
   * Works like loadConsultasByCrianca but filters on id_medico and reads id_crianca; gravar_agenda
   * and id_medico are not in the projection, so gravarAgenda and idMedico keep their constructor
   * values.
   */
  fun loadConsultasByMedico(medico: MedicoParcelable, context: Context): ArrayList<ConsultaParcelable> {

    val projection = arrayOf("_id", "data", "hora", "doutor", "especialidade", "hospital", "comentarios",
        "endereco", "id_crianca", "id_google_calendar", "comentarios")

    val c = context.getContentResolver().query(
        MeuBebeUris.consultaUri,  // uri
        projection,              // projection
        "id_medico" + "=" + medico.id,  // selection
        null, "data"
          + " COLLATE LOCALIZED DESC" // sortOrder
    )
    com.crashlytics.android.Crashlytics.setString("consultarConsultasPorMedico", "medico" + " = " + medico.toString() + " - id: " + medico.id)
    var lista: ArrayList<ConsultaParcelable> = arrayListOf()

    if (c != null) {
      val indexId = c.getColumnIndexOrThrow("_id")
      val indexData = c.getColumnIndexOrThrow("data")
      val indexHora = c.getColumnIndexOrThrow("hora")
      val indexDoutor = c.getColumnIndexOrThrow("doutor")
      val indexEspecialidade = c.getColumnIndexOrThrow("especialidade")
      val indexHospital = c.getColumnIndexOrThrow("hospital")
      val indexComentarios = c.getColumnIndexOrThrow("comentarios")
      val indexIdCrianca = c.getColumnIndexOrThrow("id_crianca")
      val indexEndereco = c.getColumnIndexOrThrow("endereco")
      val indexIdGoogle = c.getColumnIndexOrThrow("id_google_calendar")
      val indexComentario = c.getColumnIndexOrThrow("comentarios")
      lista = ArrayList(c.getCount())

      while (c.moveToNext()) {
        val parcelable = ConsultaParcelable(
            c.getInt(indexId).toLong(),
          c.getString(indexData),
          c.getString(indexHora),
          c.getString(indexDoutor),
          c.getString(indexEspecialidade),
          c.getString(indexHospital),
          c.getString(indexComentarios))

          // The child id is written only if the constructor already set crianca; when crianca is
          // null, the id_crianca value is dropped.
          parcelable.crianca?.id = c.getLong(indexIdCrianca)

        parcelable.endereco = c.getString(indexEndereco)
        parcelable.idGoogleCalendar = c.getLong(indexIdGoogle)
        parcelable.comentarios = c.getString(indexComentario)
        lista.add(parcelable)


      } //end While

      c.close()
    }
    //end if

    return lista
  }

  /**
   * Copies the appointment into a map keyed by Firebase field names and writes it at its id under
   * the child's consultas node; crianca must be set, or the !! throws before any write.
   */
  fun saveConsulta(consultaParcelable: ConsultaParcelable): Task<Void> {

    val values = HashMap<String, Any?>()

    values.put("id", consultaParcelable.id)
    values.put("data", consultaParcelable.data)
    values.put("hora", consultaParcelable.hora)
    values.put("doutor", consultaParcelable.doutor)
    values.put("especialidade", consultaParcelable.especialidade)
    values.put("hospital", consultaParcelable.hospital)
    values.put("comentarios", consultaParcelable.comentarios)
    values.put("idMedico", consultaParcelable.idMedico)
    values.put("endereco", consultaParcelable.endereco)
    values.put("gravarAgenda", consultaParcelable.gravarAgenda)

    return FirebaseUtil
      .setCriancaValue(consultaParcelable.id, values, "consultas", consultaParcelable.crianca!!)

  }

}
