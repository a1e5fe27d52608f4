/*
 * Reads and writes a child's intercorrencias in two stores. listIntercorrencias loads them once
 * from the Firebase intercorrencias node and delivers them through IntercorrenciaListener.
 * queryIntercorrencias reads the child's local content-provider rows, already ordered by data
 * DESC. saveIntercorrencia writes one record as a field map under the child. The two read paths
 * are independent, and nothing here copies rows from one store to the other.
 */
package app.sync

import android.content.Context
import app.util.FirebaseUtil
import app.util.ifNotNull
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.IntercorrenciaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.Task

object IntercorrenciaRepository {

    fun listIntercorrencias(callBack: ValueCallback<List<IntercorrenciaParcelable>>, parcelable: CriancaParcelable?) {
        ifNotNull(parcelable) { it ->
            val intercorrenciaListener = IntercorrenciaListener(callBack)
            FirebaseUtil.getCriancaTableReference("intercorrencias", it).addListenerForSingleValueEvent(intercorrenciaListener)
            // keepSynced(true) asks the Firebase client to keep this node cached and refreshed
            // locally. Both calls build a reference from the same node name and child.
            FirebaseUtil.getCriancaTableReference("intercorrencias", it).keepSynced(true)
        }
    }

    fun queryIntercorrencias(crianca: CriancaParcelable, context: Context): ArrayList<IntercorrenciaParcelable>? {
        val selecao = arrayOf("_id", "nome", "data", "foto1", "foto2", "foto3", "tratamento", "febre", "comentarios")

        val cursor = context.contentResolver
                .query(MeuBebeUris.procedimentoMedicoUri,
                        selecao,
                        "id_crianca=" + crianca.id,
                        null,
                        "data DESC") //sortOrder
        // Stores the queried child as a Crashlytics key, so a later crash report shows the last
        // child queried.
        Crashlytics.setString("consultarProcedimentosPorCrianca", "crianca = $crianca - id: ${crianca.id}")

        var itens = arrayListOf<IntercorrenciaParcelable>()

        // A null cursor skips this block and returns the empty list made above, so this method's
        // nullable result is never null.
        cursor?.run {
            val idIndex = getColumnIndexOrThrow("_id")
            val nomeIndex = getColumnIndexOrThrow("nome")
            val dataIndex = getColumnIndexOrThrow("data")
            val foto1Index = getColumnIndexOrThrow("foto1")
            val foto2Index = getColumnIndexOrThrow("foto2")
            val foto3Index = getColumnIndexOrThrow("foto3")
            val tratamentoIndex = getColumnIndexOrThrow("tratamento")
            val febreIndex = getColumnIndexOrThrow("febre")
            val cmtIndex = getColumnIndexOrThrow("comentarios")

            // Presized to the cursor's row count before the rows are read.
            itens = ArrayList(count)

            while (moveToNext()) {
                val model = IntercorrenciaParcelable(
                        getInt(idIndex).toLong(),
                        getString(nomeIndex),
                        getString(tratamentoIndex),
                        getInt(febreIndex) == 1,
                        getString(dataIndex),
                        getString(foto1Index),
                        getString(foto2Index),
                        getString(foto3Index),
                        comentarios = getString(cmtIndex)
                )

                itens.add(model)
            }

            close()
        }

        return itens
    }

    /**
     * The map keys here become the stored field names for the record, and properties that are null
     * are put into the map as null values.
     */
    fun saveIntercorrencia(intercorrenciaParcelable: IntercorrenciaParcelable): Task<Void> {
        val map = hashMapOf<String, Any?>().apply {
            put("id", intercorrenciaParcelable.id)
            put("descricao", intercorrenciaParcelable.descricao)
            put("data", intercorrenciaParcelable.data)
            put("tratamento", intercorrenciaParcelable.tratamento)
            put("febre", intercorrenciaParcelable.febre)
            put("foto1", intercorrenciaParcelable.foto1)
            put("foto2", intercorrenciaParcelable.foto2)
            put("foto3", intercorrenciaParcelable.foto3)
            put("comentarios", intercorrenciaParcelable.comentarios)
        }
        Crashlytics.setString("salvarNoFirebase", "intercorrenciaParcelable = $intercorrenciaParcelable - id: ${intercorrenciaParcelable.id}")

        // The crianca!! throws if no child is attached. The returned Task lets the caller react to
        // the write finishing.
        return FirebaseUtil.setCriancaValue(intercorrenciaParcelable.id, map, "intercorrencias", intercorrenciaParcelable.crianca!!)
    }
}
