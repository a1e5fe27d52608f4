/*
 * Moves papinha records between a local content provider and Firebase. loadPapinhas reads one
 * child's rows from the provider into PapinhaParcelable objects, and toMap turns such an object
 * into the map that savePapinha and saveFavorito write. The query methods run one-time Firebase
 * reads whose results reach the caller's ValueCallback through listener classes, and each calls
 * keepSynced on the table after attaching the listener. Writes and deletes return the Firebase
 * Task so callers can react when they complete.
 */
package app.sync

import android.content.Context
import app.util.DateUtils
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.PapinhaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.Task
import java.util.Calendar

object PapinhaRepository {

    /**
     * Projection for the provider query; loadPapinhas looks up every one of these names with
     * getColumnIndexOrThrow, so a name missing from the cursor makes that lookup throw
     * IllegalArgumentException.
     */
    private val COLUMNS = arrayOf(
            "_id",
            "data",
            "hora",
            "comentarios",
            "categoria",
            "ingredientes",
            "modo_preparo",
            "titulo",
            "codigo",
            "para_que_idade",
            "nome_imagem",
            "bebida",
            "tempo_preparo",
            "favoritos",
            "online",
            "aceitacao"
    )


    // Optional text fields are only written when they are not empty
    private fun toMap(parcelable: PapinhaParcelable): Map<*, *> {
        // Keys differ from the provider columns: the row id goes under "id", the image under
        // "nomeImagem", and the favorite and online flags under "isFavorito" and "isInternet" as
        // booleans.
        val result = HashMap<String, Any?>()

        result["id"] = parcelable.id
        result["data"] = parcelable.data
        result["hora"] = parcelable.hora
        result["categoria"] = parcelable.categoria
        // Example: comentarios that is null or "" leaves the map with no comentarios entry at all.
        if (!parcelable.comentarios.isNullOrEmpty()) {
            result["comentarios"] = parcelable.comentarios
        }
        result["codigo"] = parcelable.codigo
        result["ingredientes"] = parcelable.ingredientes
        result["titulo"] = parcelable.titulo
        if (!parcelable.modo_preparo.isNullOrEmpty()) { result["modo_preparo"] = parcelable.modo_preparo }
        if (!parcelable.nomeImagem.isNullOrEmpty()) { result["nomeImagem"] = parcelable.nomeImagem }
        if (!parcelable.bebida.isNullOrEmpty()) { result["bebida"] = parcelable.bebida }
        if (!parcelable.para_que_idade.isNullOrEmpty()) { result["para_que_idade"] = parcelable.para_que_idade }
        // Fields outside the isNullOrEmpty checks are always put, even when null, zero or false.
        result["tempo_preparo"] = parcelable.tempo_preparo
        if (!parcelable.quem_enviou.isNullOrEmpty()) { result["quem_enviou"] = parcelable.quem_enviou }

        result["isFavorito"] = parcelable.isFavorito
        result["isInternet"] = parcelable.isInternet
        result["aceitacao"] = parcelable.aceitacao

        return result
    }

    fun loadPapinhas(crianca: CriancaParcelable, context: Context): MutableList<PapinhaParcelable> {
        // The child's id is concatenated into the selection and no selection arguments are passed;
        // rows are sorted by data descending with COLLATE LOCALIZED.
        val selection = "id_crianca=" + crianca.id
        val cursor = context.contentResolver
                .query(MeuBebeUris.papinhaUri, COLUMNS, selection, null, "data" + " COLLATE LOCALIZED DESC")
        // Records the child in the crash report keys before any row is read.
        Crashlytics.setString("consultarPapinhasPorCrianca", "crianca = $crianca - id: ${crianca.id}")

        var registros = mutableListOf<PapinhaParcelable>()

        // A null cursor leaves the empty list created above as the result.
        if (cursor != null) {
            val iIdPrincipal = cursor.getColumnIndexOrThrow("_id")
            val iData = cursor.getColumnIndexOrThrow("data")
            val iHora = cursor.getColumnIndexOrThrow("hora")
            val iCategoria = cursor.getColumnIndexOrThrow("categoria")
            val iComentarios = cursor.getColumnIndexOrThrow("comentarios")
            val iIngredientes = cursor.getColumnIndexOrThrow("ingredientes")
            val iModoPreparo = cursor.getColumnIndexOrThrow("modo_preparo")
            val iCodigo = cursor.getColumnIndexOrThrow("codigo")
            val iTitulo = cursor.getColumnIndexOrThrow("titulo")
            val idxParaQueIdade = cursor.getColumnIndexOrThrow("para_que_idade")
            val iNomeImagem = cursor.getColumnIndexOrThrow("nome_imagem")
            val iBebida = cursor.getColumnIndexOrThrow("bebida")
            val iTempoPreparo = cursor.getColumnIndexOrThrow("tempo_preparo")
            val iOnline = cursor.getColumnIndexOrThrow("online")
            val iFavoritos = cursor.getColumnIndexOrThrow("favoritos")
            val iAceitacao = cursor.getColumnIndexOrThrow("aceitacao")

            // Replaces the empty list with one sized to the row count.
            registros = ArrayList<PapinhaParcelable>(cursor.count)
            while (cursor.moveToNext()) {
                val papinha = PapinhaParcelable()
                papinha.comentarios = cursor.getString(iComentarios)
                papinha.id = cursor.getLong(iIdPrincipal)
                papinha.codigo = cursor.getLong(iCodigo)
                papinha.data = cursor.getString(iData)
                papinha.hora = cursor.getString(iHora)
                papinha.categoria = cursor.getInt(iCategoria)
                papinha.ingredientes = cursor.getString(iIngredientes)
                papinha.modo_preparo = cursor.getString(iModoPreparo)
                papinha.titulo = cursor.getString(iTitulo)
                papinha.para_que_idade = cursor.getString(idxParaQueIdade)
                papinha.nomeImagem = cursor.getString(iNomeImagem)
                papinha.bebida = cursor.getString(iBebida)
                papinha.tempo_preparo = cursor.getInt(iTempoPreparo)
                // Flags are stored as integers: 1 gives true, while 0 or any other value gives
                // false.
                papinha.isInternet = cursor.getInt(iOnline) == 1
                papinha.isFavorito = cursor.getInt(iFavoritos) == 1
                papinha.aceitacao = cursor.getInt(iAceitacao)

                registros.add(papinha)
            }

            // Reached only after the loop has finished.
            cursor.close()
        }
        return registros
    }

    fun fetchPapinhasByPeriod(callBack: ValueCallback<List<PapinhaParcelable>>, crianca: CriancaParcelable, dataInicial: Calendar, dataFinal: Calendar) {
        // Children whose data lies between the two formatted dates are returned, both ends
        // inclusive, and reach callBack once through PapinhaCommentListener.
        FirebaseUtil
                .getCriancaTableReference("papinha", crianca)
                .orderByChild("data")
                .startAt(DateUtils.helper.formatDate(dataInicial.time))
                .endAt(DateUtils.helper.formatDate(dataFinal.time))
                .addListenerForSingleValueEvent(PapinhaCommentListener(callBack))

        // Keeps the whole papinha table synced locally, not only the queried range.
        FirebaseUtil
                .getCriancaTableReference("papinha", crianca)
                .keepSynced(true)
    }

    fun savePapinha(papinha: PapinhaParcelable): Task<Void> {
        Crashlytics.setString("salvarNoFirebase", "papinha = $papinha")
        // The record's id is its key under the child's papinha table; crianca must be set, or the
        // `!!` throws before anything is written.
        return FirebaseUtil.setCriancaValue(papinha.id, toMap(papinha), "papinha", papinha.crianca!!)
    }

    fun saveFavorito(papinha: PapinhaParcelable): Task<Void> {
        Crashlytics.setString("salvarFavoritosNoFirebase", "papinha = $papinha")
        // Favorites sit under one shared reference keyed by the record id rather than under the
        // child; setValue replaces whatever is stored at that key.
        return FirebaseUtil
                .papinhaFavoritosReference
                .child(papinha.id.toString())
                .setValue(toMap(papinha))
    }

    fun removeFavorito(papinha: PapinhaParcelable): Task<Void> {
        // Deletes only the favorite entry; the record under the child's papinha table stays.
        return FirebaseUtil
                .papinhaFavoritosReference
                .child(papinha.id.toString())
                .removeValue()
    }

    fun deletePapinha(papinha: PapinhaParcelable): Task<Void> {
        // Removes the record from the child's table only; a copy under the favorites reference is
        // left in place.
        return FirebaseUtil
                .getCriancaTableReference("papinha", papinha.crianca!!)
                .child(papinha.id.toString())
                .removeValue()
    }

    fun observePapinhas(callBack: ValueCallback<List<PapinhaParcelable>>) {
        // A single read of all favorites delivered through PapinhaCodeListener; no lasting
        // listener is registered.
        FirebaseUtil.papinhaFavoritosReference.addListenerForSingleValueEvent(PapinhaCodeListener(callBack))
        FirebaseUtil.papinhaFavoritosReference.keepSynced(true)
    }

    fun observeMamadasByPeriod(callBack: ValueCallback<List<PapinhaParcelable>>, crianca: CriancaParcelable, dataInicial: Calendar, dataFinal: Calendar) {
        // Queries the mamada table by dataInicio over the same inclusive date range and delivers
        // the result through FeedingListener.
        FirebaseUtil.getCriancaTableReference("mamada", crianca)
                .orderByChild("dataInicio")
                .startAt(DateUtils.helper.formatDate(dataInicial.time))
                .endAt(DateUtils.helper.formatDate(dataFinal.time))
                .addListenerForSingleValueEvent(FeedingListener(callBack))

        FirebaseUtil.getCriancaTableReference("mamada", crianca).keepSynced(true)
    }

}
