/*
 * Handles remedio records, which are read from a local content provider and written, looked up and
 * removed in Firebase under the "remedio" table of their crianca. List-valued columns (week days,
 * hours, alarm codes) are stored as one string joined by "======" and split back apart on read.
 * The Firebase write maps the parcelable to camelCase keys, while the local query maps snake_case
 * columns back onto a RemedioParcelable.
 */
package app.sync

import android.content.Context
import android.text.TextUtils
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.RemedioParcelable
import br.com.zenlafen.meubebe.model.TipoDiasSemana
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import app.util.AnalyticsTracker
import app.util.FirebaseUtil
import app.util.ifNotNull
import com.google.android.gms.tasks.Task

object RemedioRepository {

    /**
     * queryByCrianca resolves each name here with getColumnIndexOrThrow. A name that is missing
     * from this projection or from the provider makes that call throw IllegalArgumentException.
     */
    private val COLUMNS =
        arrayOf("_id", "nome", "a_partir_de", "dias_semana", "dias_intervalo", "tipo_dosagem", "quantidade_dosagem", "frequencia", "horas", "hora_inicial", "continuo", "quantidade_dias", "tipo_dias", "id_crianca", "notificar", "comentarios", "alarmes_codigo")

    fun fetchRemedios(callBack: ValueCallback<List<RemedioParcelable>>, crianca: CriancaParcelable?) {
        // The crianca and a lambda that starts RemedioLoader with the callback are handed to
        // ifNotNull.
        crianca.ifNotNull { criancaParcelable -> RemedioLoader(callBack).loadRemedios(criancaParcelable) }
    }

    /**
     * Every field is put into the map, including null ones. The same remedio text is also sent to
     * Crashlytics and AnalyticsTracker before the write. The !! on crianca throws before any write
     * if it is missing.
     */
    fun saveRemedio(remedio: RemedioParcelable) : Task<Void> {
        val map = hashMapOf<String, Any?>()
        map["aPartirDe"] = remedio.aPartirDe
        map["continuo"] = remedio.continuo
        map["diasIntervalo"] = remedio.diasIntervalo
        map["diasSemanaLista"] = remedio.diasSemanaLista
        map["frequencia"] = remedio.frequencia
        map["horaInicial"] = remedio.horaInicial
        map["horasLista"] = remedio.horasLista
        map["id"] = remedio.id
        map["nome"] = remedio.nome
        map["quantidadeDias"] = remedio.quantidadeDias
        map["quantidadeDosagem"] = remedio.quantidadeDosagem
        map["tipoDosagem"] = remedio.tipoDosagem
        map["tipoDias"] = remedio.tipoDias
        map["notificar"] = remedio.notificar
        map["comentarios"] = remedio.comentarios
        map["alarmesCodigoString"] = remedio.alarmesCodigoString

        com.crashlytics.android.Crashlytics.setString("salvarRemedio", "BulaRemedioItem = ${remedio.toString()} - id: ${remedio.id}")

        AnalyticsTracker.logMessage("salvar${remedio}")

        return FirebaseUtil.setCriancaValue(remedio.id, map, "remedio", remedio.crianca!!)
    }

    fun queryByCrianca(crianca: CriancaParcelable, context: Context): ArrayList<RemedioParcelable> {
        // The rows are sorted by a_partir_de in descending order with the LOCALIZED collation,
        // which compares the stored text rather than a parsed date.
        val query = context.contentResolver.query(
                MeuBebeUris.remedioUri, COLUMNS,
                "id_crianca=" + crianca.id, null, "a_partir_de COLLATE LOCALIZED DESC")

        com.crashlytics.android.Crashlytics.setString("consultarRemediosPorCrianca", "crianca = ${crianca.toString()} - id: ${crianca.id}")


        // A null cursor skips the block below, so the caller gets this empty list instead of null.
        var results = arrayListOf<RemedioParcelable>()

        if (query != null) {

            // The indices are resolved once before the loop, so a missing column fails before any
            // row is read.
            val ID = query.getColumnIndexOrThrow("_id")
            val NOME = query.getColumnIndexOrThrow("nome")
            val A_PARTIR_DE = query.getColumnIndexOrThrow("a_partir_de")
            val DIAS_SEMANA = query.getColumnIndexOrThrow("dias_semana")
            val DIAS_INTERVALO = query.getColumnIndexOrThrow("dias_intervalo")
            val TIPO_DOSAGEM = query.getColumnIndexOrThrow("tipo_dosagem")
            val QTD_DOSAGEM = query.getColumnIndexOrThrow("quantidade_dosagem")
            val FREQUENCIA = query.getColumnIndexOrThrow("frequencia")
            val HORAS = query.getColumnIndexOrThrow("horas")
            val CODIGOS = query.getColumnIndexOrThrow("alarmes_codigo")
            val HORA_INICIAL = query.getColumnIndexOrThrow("hora_inicial")
            val CONTINUO = query.getColumnIndexOrThrow("continuo")
            val QTD_DIAS = query.getColumnIndexOrThrow("quantidade_dias")
            val TIPO_DIAS = query.getColumnIndexOrThrow("tipo_dias")
            val ID_CRIANCA = query.getColumnIndexOrThrow("id_crianca")
            val NOTIFICAR = query.getColumnIndexOrThrow("notificar")
            val COMENTARIOS = query.getColumnIndexOrThrow("comentarios")


            // The list is replaced with one presized to the row count.
            results = ArrayList<RemedioParcelable>(query.count)

            while (query.moveToNext()) {
                val item = RemedioParcelable()
                // The _id is read with getInt and then widened to Long.
                item.id = query.getInt(ID).toLong()
                item.nome = query.getString(NOME)
                item.aPartirDe = query.getString(A_PARTIR_DE)
                var dias = query.getString(DIAS_SEMANA)

                if (!TextUtils.isEmpty(dias)) {
                    // The split drops trailing empty pieces, so "A======B======" gives [A, B].
                    // Each piece is mapped with TipoDiasSemana.get. If diasEspecificos is null,
                    // the safe call adds nothing.
                    for (dia in dias.split("======".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                        item.diasEspecificos?.add(TipoDiasSemana.get(dia))
                    }
                }

                item.diasIntervalo = query.getInt(DIAS_INTERVALO)
                item.tipoDosagem = query.getInt(TIPO_DOSAGEM)
                item.quantidadeDosagem = query.getFloat(QTD_DOSAGEM)
                item.frequencia = query.getInt(FREQUENCIA)

                dias = query.getString(HORAS)
                if (!TextUtils.isEmpty(dias)) {
                    item.horas.addAll(dias.split("======".toRegex()).dropLastWhile { it.isEmpty() })
                }

                dias = query.getString(CODIGOS)
                if (!TextUtils.isEmpty(dias)) {
                    for (codigo in dias.split("======".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                        // Integer.parseInt throws NumberFormatException on any piece that is not
                        // numeric, and nothing here catches it.
                        item.idsAlarmes?.add(Integer.parseInt(codigo))
                    }
                }

                item.horaInicial = query.getString(HORA_INICIAL)
                // Only the exact string "1" counts as true, and null or "0" gives false. notificar
                // below follows the same rule.
                item.continuo = query.getString(CONTINUO) == "1"
                item.quantidadeDias = query.getInt(QTD_DIAS)
                item.tipoDias = query.getInt(TIPO_DIAS)
                // The crianca id is set only if the new item already holds a crianca object.
                // Otherwise the value read is dropped.
                item.crianca?.id = query.getLong(ID_CRIANCA)

                item.notificar = query.getString(NOTIFICAR) == "1"
                item.comentarios = query.getString(COMENTARIOS)

                results.add(item)
            }

            query.close()
        }

        return results
    }

    fun findRemedioById(id: Long, crianca: CriancaParcelable, callBack: ValueCallback<RemedioParcelable>) {
        // The records are filtered on the "id" child, with the Long converted to a double for
        // equalTo. RemedioByIdListener gets the id and callback and is fired a single time.
        FirebaseUtil.getCriancaTableReference("remedio", crianca)
            .orderByChild("id")
            .equalTo(id.toDouble())
            .addListenerForSingleValueEvent(RemedioByIdListener(id, callBack))

        // Marks the whole "remedio" table of this crianca to be kept synced on the device. This is
        // set after the one-time listener has been registered.
        FirebaseUtil.getCriancaTableReference("remedio", crianca).keepSynced(true)
    }

    /**
     * The node keyed by the remedio id is removed. The !! on crianca throws before any request if
     * it is missing.
     */
    fun deleteRemedio(remedioParcelable: RemedioParcelable) : Task<Void> {
        return FirebaseUtil.removeCriancaValue(
                remedioParcelable.id,
                "remedio",
                remedioParcelable.crianca!!
        )
    }

}
