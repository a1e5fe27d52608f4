/*
 * Reads and writes a child's sono records. listSonos loads them once from the Firebase sono node
 * through SonoListener. querySonos reads the local content provider, ordered by start date and
 * time. saveSono writes one record under the child. The provider uses snake_case columns while the
 * Firebase map uses camelCase keys for the same values.
 */
package app.sync

import android.content.Context
import app.util.FirebaseUtil
import app.util.ifNotNull
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.SonoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.Task

object SonoRepository {

    fun listSonos(crianca: CriancaParcelable?, callBack: ValueCallback<List<SonoParcelable>>) {
        ifNotNull(crianca) { it ->
            val sonosListener = SonoListener(callBack)
            FirebaseUtil.getCriancaTableReference("sono", it).addListenerForSingleValueEvent(sonosListener)
            // This keeps the sono node cached and synced locally by the Firebase client after the
            // one-shot read is attached.
            FirebaseUtil.getCriancaTableReference("sono", it).keepSynced(true)
        }
    }

    fun querySonos(crianca: CriancaParcelable, context: Context): ArrayList<SonoParcelable> {
        val selecao = arrayOf("_id", "data_inicio", "hora_inicio", "data_fim", "hora_fim", "comentarios")

        val cursor = context.contentResolver
                .query(MeuBebeUris.sonoUri,
                        selecao,
                        "id_crianca=" + crianca.id,
                        null,
                        "datetime(data_inicio||' '||hora_inicio) COLLATE LOCALIZED DESC")
        Crashlytics.setString("consultarSonosPorCrianca", "crianca = $crianca - id: ${crianca.id}")

        var itens = arrayListOf<SonoParcelable>()

        // A null cursor skips reading and returns the empty list made above.
        cursor?.run {
            val idIndex = getColumnIndexOrThrow("_id")
            val dtInicioIndex = getColumnIndexOrThrow("data_inicio")
            val hrInicioIndex = getColumnIndexOrThrow("hora_inicio")
            val dtFimIndex = getColumnIndexOrThrow("data_fim")
            val hrFimIndex = getColumnIndexOrThrow("hora_fim")
            val cmtIndex = getColumnIndexOrThrow("comentarios")

            // Presized to the row count before the loop fills it.
            itens = ArrayList(count)

            while (moveToNext()) {
                // Arguments follow the order of selecao, except _id, which is read as an Int and
                // widened to Long.
                val model = SonoParcelable(
                        getInt(idIndex).toLong(),
                        getString(dtInicioIndex),
                        getString(hrInicioIndex),
                        getString(dtFimIndex),
                        getString(hrFimIndex),
                        comentarios = getString(cmtIndex)
                )

                itens.add(model)
            }

            close()
        }

        return itens
    }

    /**
     * Writes the record's id, start and end fields and comentarios as a map under the child's sono
     * node.
     */
    fun saveSono(sonoParcelable: SonoParcelable): Task<Void> {
        val map = hashMapOf<String, Any?>().apply {
            put("id", sonoParcelable.id)
            put("dataInicio", sonoParcelable.dataInicio)
            put("horaInicio", sonoParcelable.horaInicio)
            put("dataFim", sonoParcelable.dataFim)
            put("horaFim", sonoParcelable.horaFim)
            put("comentarios", sonoParcelable.comentarios)
        }
        Crashlytics.setString("salvarNoFirebase", "sonoParcelable = $sonoParcelable - id: ${sonoParcelable.id}")

        // The crianca!! throws if no child is set, and the Task reports when the write completes.
        return FirebaseUtil.setCriancaValue(sonoParcelable.id, map, "sono", sonoParcelable.crianca!!)
    }

}
