/*
 * Loads, counts and saves MamadaFraldaTroninhoParcelable records for a child, in a table the
 * caller names. Realtime-database reads are one-shot and filter on tipo or data. Each read is
 * followed by keepSynced on the same table, and results reach a ValueCallback through
 * MamadaListener, MamadaCountListener or UltimaMamadaCallback. listByCriancaAndTipo reads the same
 * records synchronously from the local content provider instead. describeSeio turns a single
 * record into a short phrase.
 */
package app.sync

import android.content.Context
import android.text.TextUtils
import app.util.DateUtils
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.android.gms.tasks.Task
import java.util.Calendar
import java.util.TimeZone

open class FeedingRepository : ContentMarker {
    companion object {
        /**
         * tipo is matched in its string form, which is how saveMamada stores it, so a numeric
         * value in the database would not match.
         */
        fun loadByTipo(callBack: ValueCallback<List<MamadaFraldaTroninhoParcelable>>, crianca: CriancaParcelable, tipo: Int, tabela: String) {
            FirebaseUtil.getCriancaTableReference(tabela, crianca).orderByChild("tipo").equalTo(tipo.toString()).addListenerForSingleValueEvent(MamadaListener(callBack))
            FirebaseUtil.getCriancaTableReference(tabela, crianca).keepSynced(true)
        }

        fun listByCriancaAndTipo(crianca: CriancaParcelable, tipo: Int, context: Context): ArrayList<MamadaFraldaTroninhoParcelable>? {
            val projection = arrayOf<String>("_id", "hora", "data", "seios", "tipo", "ml", "data_inicio", "hora_inicio", "comentarios")

            // The selection joins the child id and tipo by concatenation. Rows are sorted newest
            // first by the datetime SQLite builds from data and hora joined with a space.
            val cursor = context.getContentResolver().query(
                    MeuBebeUris.mamadaFraldaTroninhoUri, projection, "id_crianca=" + crianca.id + " AND tipo=" + tipo, null, "datetime(data||' '||hora) COLLATE LOCALIZED DESC")

            com.crashlytics.android.Crashlytics.setString("consultarMamadaFraldaTroninhoPorCrianca", "crianca = " + crianca.toString() + " - id: " + crianca.id + " - tipo mamada: " + tipo)

            var mamadaFraldaTroninhoParcelables = ArrayList<MamadaFraldaTroninhoParcelable>()

            cursor?.let {
                val idx_id = cursor.getColumnIndexOrThrow("_id")
                val idx_hora = cursor.getColumnIndexOrThrow("hora")
                val idx_data = cursor.getColumnIndexOrThrow("data")
                val idx_seio = cursor.getColumnIndexOrThrow("seios")
                val idx_tipo = cursor.getColumnIndexOrThrow("tipo")
                val idx_ml = cursor.getColumnIndexOrThrow("ml")
                val idx_dataInicio = cursor.getColumnIndexOrThrow("data_inicio")
                val idx_horaInicio = cursor.getColumnIndexOrThrow("hora_inicio")
                val idx_comentarios = cursor.getColumnIndexOrThrow("comentarios")

                // The list is re-created at the cursor's row count; a null cursor skips this block
                // and returns the empty list made above.
                mamadaFraldaTroninhoParcelables = ArrayList<MamadaFraldaTroninhoParcelable>(cursor.getCount())
                while (cursor.moveToNext()) {
                    val parcelable = MamadaFraldaTroninhoParcelable()
                    parcelable.id = cursor.getInt(idx_id).toLong()
                    parcelable.hora = cursor.getString(idx_hora)
                    parcelable.data = cursor.getString(idx_data)
                    parcelable.tipo = cursor.getString(idx_tipo)
                    parcelable.seio = cursor.getInt(idx_seio)
                    parcelable.ml = cursor.getString(idx_ml)
                    parcelable.dataInicio = cursor.getString(idx_dataInicio)
                    parcelable.horaInicio = cursor.getString(idx_horaInicio)
                    parcelable.comentarios = cursor.getString(idx_comentarios)
                    // This is called after every field is set, so it works from the final date,
                    // time and start values.
                    parcelable.atualizarDataHora()
                    mamadaFraldaTroninhoParcelables.add(parcelable)
                }
                cursor.close()
            }
            return mamadaFraldaTroninhoParcelables
        }

        /**
         * Returns text with a leading space, meant to be appended, and only for tipo 1. For
         * example, tipo "1" with seio 2 gives " no seio esquerdo", while tipo "2" gives "". A
         * non-numeric tipo makes parseInt throw; the exception is swallowed and the result is "".
         * A seio outside 1 to 3 also yields "".
         */
        fun describeSeio(ultimaMamada: MamadaFraldaTroninhoParcelable): String {
            var description = ""
            try {
                if (Integer.parseInt(ultimaMamada.tipo) != 1) {
                    return ""
                }

                if (ultimaMamada.seio == 1) {
                    description = " no seio direito"
                } else if (ultimaMamada.seio == 2) {
                    description = " no seio esquerdo"
                } else if (ultimaMamada.seio == 3) {
                    description = " na mamadeira"
                }
            } catch (e: Exception) {
            }

            return description
        }

        fun loadDescription(callBack: ValueCallback<String>, tipo: Int, crianca: CriancaParcelable, tabela: String) {
            // UltimaMamadaCallback adapts the list result to the caller's String callback; the
            // query below returns at most one record.
            val internalCallback = UltimaMamadaCallback(callBack)
            queryByTipoInternal(internalCallback, crianca, tipo, tabela)
        }

        /**
         * All matches share one tipo value, so the database breaks the tie by key, and
         * limitToLast(1) keeps the match with the greatest key.
         */
        private fun queryByTipoInternal(callBack: ValueCallback<List<MamadaFraldaTroninhoParcelable>>, crianca: CriancaParcelable, tipo: Int, tabela: String) {
            // This differs from loadByTipo only by the extra limitToLast(1).
            FirebaseUtil.getCriancaTableReference(tabela, crianca).orderByChild("tipo").equalTo(tipo.toString()).limitToLast(1).addListenerForSingleValueEvent(MamadaListener(callBack))
            FirebaseUtil.getCriancaTableReference(tabela, crianca).keepSynced(true)
        }

        fun loadCountByData(callBack: ValueCallback<Int>, tipo: Int, crianca: CriancaParcelable, data: String, tabela: String) {
            // The query filters on data only. tipo is not part of it and goes to
            // MamadaCountListener together with the callback, since a database query takes a
            // single orderByChild.
            FirebaseUtil.getCriancaTableReference(tabela, crianca).orderByChild("data").equalTo(data).addListenerForSingleValueEvent(MamadaCountListener(tipo, callBack))
            FirebaseUtil.getCriancaTableReference(tabela, crianca).keepSynced(true)
        }

        /**
         * Empty or null date and time fields are filled with the current moment, so a saved record
         * always has all four, both dates in ISO form.
         */
        fun saveMamada(mamada: MamadaFraldaTroninhoParcelable, tabela: String): Task<Void> {
            val values = HashMap<String, Any?>()
            values.put("data", if (TextUtils.isEmpty(mamada.data)) DateUtils.currentIsoDate() else mamada.data)
            // hora and horaInicio each read the clock separately, so when both fall back to
            // defaults they can differ if the clock ticks between the two calls.
            values.put("hora", if (TextUtils.isEmpty(mamada.hora)) DateUtils.formatTime(Calendar.getInstance(TimeZone.getDefault())) else mamada.hora)
            values.put("dataInicio", if (TextUtils.isEmpty(mamada.dataInicio)) DateUtils.currentIsoDate() else mamada.dataInicio)
            values.put("horaInicio", if (TextUtils.isEmpty(mamada.horaInicio)) DateUtils.formatTime(Calendar.getInstance(TimeZone.getDefault())) else mamada.horaInicio)
            values.put("tipo", mamada.tipo)
            values.put("seio", mamada.seio)

            // ml is left out of the map when null, rather than stored as an explicit null value.
            if (mamada.ml != null) {
                values.put("ml", mamada.ml)
            }

            values.put("id", mamada.id)
            values.put("comentarios", mamada.comentarios)

            // A record without its child throws here, before any write; otherwise the values are
            // stored under mamada.id in the given table.
            val crianca = mamada.crianca!!
            return FirebaseUtil.setCriancaValue(mamada.id, values, tabela, crianca)
        }
    }
}
