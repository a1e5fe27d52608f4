/*
 * Gives access to child records kept in two places: the Firebase Realtime Database and a local
 * content provider at MeuBebeUris.criancaUri. Firebase reads register a single-value listener and
 * pass the result to a ValueCallback later. Some of them then call keepSynced(true) on the
 * children root so that node stays cached locally. Content-provider reads run synchronously, map a
 * twelve-column projection into CriancaParcelable by position and close their cursor before
 * returning. Writes go only to Firebase and return the Task, so callers can wait for completion or
 * failure.
 */
package app.sync

import android.content.Context
import app.util.AppPrefs
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot
import com.google.android.gms.tasks.Task

object CriancaRepository {

    /**
     * The list starts empty and is handed, with callBack, to SharedChildrenListener.
     * Compartilhamento entries are filtered on "idUsuarioPara" against AppPrefs.loggedUser.
     */
    fun loadChildrenFor(callBack: ValueCallback<ArrayList<CriancaParcelable>> ) {
        val allChildren = ArrayList<CriancaParcelable>()
        // A single-value listener gets one snapshot and then detaches, so shares added later are
        // not reported to callBack.
        FirebaseUtil.getCompartilhamentoReference().orderByChild("idUsuarioPara").equalTo(AppPrefs.loggedUser).addListenerForSingleValueEvent(SharedChildrenListener(allChildren, callBack))
    }

    /**
     * Results reach callBack only through the ChildrenCallback wrapper handed to observeChildren;
     * nothing is returned here.
     */
    fun getAllChildren(callBack: ValueCallback<List<CriancaParcelable>> ) {
        //Async
        observeChildren(ChildrenCallback(callBack))
    }

    /**
     * The count arrives later through InviteListener (own children plus accepted invitations), and
     * this method returns nothing.
     */
    fun countChildren(callBack: ValueCallback<Int> ) {
        FirebaseUtil.getCriancasRootReference().addListenerForSingleValueEvent(InviteListener(callBack))
    }

    fun getChildById(id: Long, callBack: ValueCallback<CriancaParcelable> ) {
        // Reads the whole children root rather than one child's path; picking out the entry for id
        // is left to ChildByIdListener.
        FirebaseUtil.getCriancasRootReference().addListenerForSingleValueEvent(ChildByIdListener(id, callBack))
        // keepSynced(true) keeps the root cached and updated locally after this read ends, so
        // later reads can be served from the cache.
        FirebaseUtil.getCriancasRootReference().keepSynced(true)
    }

    fun getPhotoTimestamp(id: Long, context: Context): String {
        val resolver = context.contentResolver
        val projection = arrayOf("foto_timestamp")
        // The id is placed straight into the selection with no arguments, so id 7 gives "_id=7";
        // only the first matching row is read.
        val cursor = resolver.query(MeuBebeUris.criancaUri, projection, "_id=$id", null, null)
        if (cursor != null && cursor!!.moveToFirst()) {
            val indexPhotoTimestamp = cursor!!.getColumnIndexOrThrow("foto_timestamp")
            val timestamp = cursor!!.getString(indexPhotoTimestamp)
            // Closed here because this path returns early; the close below handles a cursor with
            // no rows.
            cursor!!.close()
            return timestamp
        }
        cursor?.close()

        //Se nao houver registro o timestamp eh vazio
        return ""
    }

    fun findChildById(id: Long, context: Context): CriancaParcelable? {
        var crianca: CriancaParcelable? = null
        val resolver = context.contentResolver
        val projection = arrayOf("_id", "nome", "data_nascimento", "data_nascimento_prevista", "genero", "sangue", "cpf", "rg", "carteira_medica", "sus", "passaporte", "foto_timestamp")
        val cursor = resolver.query(MeuBebeUris.criancaUri, projection, "_id=$id", null, null)

        // Records the id as a Crashlytics key, so a crash while reading the row below is reported
        // with it.
        com.crashlytics.android.Crashlytics.setString("consultarCriancaPorId", "id = $id")

        // A null cursor or one with no rows leaves crianca null, and that null is what the caller
        // gets.
        if (cursor != null && cursor!!.moveToFirst()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks any
            // projected column.
            val indexIdCrianca = cursor!!.getColumnIndexOrThrow("_id")
            val indexNomeCrianca = cursor!!.getColumnIndexOrThrow("nome")
            val indexDataNascCrianca = cursor!!.getColumnIndexOrThrow("data_nascimento")
            val indexDataNascPrevCrianca = cursor!!.getColumnIndexOrThrow("data_nascimento_prevista")
            val indexGeneroCrianca = cursor!!.getColumnIndexOrThrow("genero")
            val indexTipoSanguineoCrianca = cursor!!.getColumnIndexOrThrow("sangue")
            val indexCPFCrianca = cursor!!.getColumnIndexOrThrow("cpf")
            val indexRGCrianca = cursor!!.getColumnIndexOrThrow("rg")
            val indexCarteiraMedicaCrianca = cursor!!.getColumnIndexOrThrow("carteira_medica")
            val indexSUSCrianca = cursor!!.getColumnIndexOrThrow("sus")
            val indexPassaporteCrianca = cursor!!.getColumnIndexOrThrow("passaporte")
            val indexFotoTimeStamp = cursor!!.getColumnIndexOrThrow("foto_timestamp")

            // Arguments are positional: id, nome, genero, sangue, both dates, then the document
            // fields and foto_timestamp, which is not the projection order; _id is read as an int
            // and widened to Long.
            crianca = CriancaParcelable(
                    cursor!!.getInt(indexIdCrianca).toLong(),
                    cursor!!.getString(indexNomeCrianca),
                    cursor!!.getInt(indexGeneroCrianca),
                    cursor!!.getLong(indexTipoSanguineoCrianca),
                    cursor!!.getString(indexDataNascCrianca),
                    cursor!!.getString(indexDataNascPrevCrianca),
                    cursor!!.getString(indexCPFCrianca),
                    cursor!!.getString(indexRGCrianca),
                    cursor!!.getString(indexCarteiraMedicaCrianca),
                    cursor!!.getString(indexSUSCrianca),
                    cursor!!.getString(indexPassaporteCrianca),
                    cursor!!.getString(indexFotoTimeStamp))
        }
        // Closes the cursor whether or not a row was found; ?. skips a null cursor.
        cursor?.close()

        return crianca
    }

    fun removeChild(criancaParcelable: CriancaParcelable): Task<Void> {
        // Removing the reference deletes the child's node and everything beneath it; the returned
        // Task reports success or failure.
        val criancaReference = FirebaseUtil.getCriancaReference(criancaParcelable)
        return criancaReference.removeValue()
    }

    fun observeChildren(callBack: ValueCallback<List<CriancaParcelable>> ) {
        // Reads once: the single-value listener detaches after delivering the first snapshot, so
        // later changes are not passed on.
        FirebaseUtil.getCriancasRootReference().addListenerForSingleValueEvent(object : FirebaseErrorListener() {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val criancasSalvas: MutableList<CriancaParcelable> = ArrayList()
                val childIterator = dataSnapshot.children.iterator()
                while (childIterator.hasNext()) {
                    val criancaSnapshot = childIterator.next()
                    val criancaParcelable = criancaSnapshot.getValue(CriancaParcelable::class.java)
                    // Children that deserialize to null are skipped, so the list can be shorter
                    // than the snapshot's child count.
                    if (criancaParcelable != null) {
                        criancasSalvas.add(criancaParcelable)
                    }
                }
                callBack.accept(criancasSalvas)
            }
        })
        // Called after the listener is registered; it keeps the whole children root cached and
        // updated locally.
        FirebaseUtil.getCriancasRootReference().keepSynced(true)
    }

    fun queryAllChildren(context: Context): ArrayList<CriancaParcelable> {
        var criancasSalvas: ArrayList<CriancaParcelable> = ArrayList()
        val resolver = context.contentResolver
        val projection = arrayOf("_id", "nome", "data_nascimento", "data_nascimento_prevista", "genero", "sangue", "cpf", "rg", "carteira_medica", "sus", "passaporte", "foto_timestamp")
        val cursor = resolver.query(MeuBebeUris.criancaUri, projection, null, null, null)
        if (cursor != null) {
            criancasSalvas = ArrayList(cursor!!.count)

            val indexIdCrianca = cursor!!.getColumnIndexOrThrow("_id")
            val indexNomeCrianca = cursor!!.getColumnIndexOrThrow("nome")
            val indexDataNascCrianca = cursor!!.getColumnIndexOrThrow("data_nascimento")
            val indexDataNascPrevCrianca = cursor!!.getColumnIndexOrThrow("data_nascimento_prevista")
            val indexGeneroCrianca = cursor!!.getColumnIndexOrThrow("genero")
            val indexTipoSanguineoCrianca = cursor!!.getColumnIndexOrThrow("sangue")
            val indexCPFCrianca = cursor!!.getColumnIndexOrThrow("cpf")
            val indexRGCrianca = cursor!!.getColumnIndexOrThrow("rg")
            val indexCarteiraMedicaCrianca = cursor!!.getColumnIndexOrThrow("carteira_medica")
            val indexSUSCrianca = cursor!!.getColumnIndexOrThrow("sus")
            val indexPassaporteCrianca = cursor!!.getColumnIndexOrThrow("passaporte")
            val indexFotoTimeStamp = cursor!!.getColumnIndexOrThrow("foto_timestamp")

            // A fresh cursor sits before the first row, so moveToNext visits every row, and none
            // when the result is empty.
            while (cursor!!.moveToNext()) {
                criancasSalvas.add(CriancaParcelable(
                        cursor!!.getInt(indexIdCrianca).toLong(),
                        cursor!!.getString(indexNomeCrianca),
                        cursor!!.getInt(indexGeneroCrianca),
                        cursor!!.getLong(indexTipoSanguineoCrianca),
                        cursor!!.getString(indexDataNascCrianca),
                        cursor!!.getString(indexDataNascPrevCrianca),
                        cursor!!.getString(indexCPFCrianca),
                        cursor!!.getString(indexRGCrianca),
                        cursor!!.getString(indexCarteiraMedicaCrianca),
                        cursor!!.getString(indexSUSCrianca),
                        cursor!!.getString(indexPassaporteCrianca),
                        cursor!!.getString(indexFotoTimeStamp)))
            }
            cursor!!.close()
        }

        return criancasSalvas
    }

    /**
     * Each of the eleven fields is unwrapped with !!, so any null throws NullPointerException
     * before the map reaches Firebase. Only these keys are written; cpf, rg and the other document
     * fields are not.
     */
    fun saveChild(crianca: CriancaParcelable, update: Boolean): Task<Void> {
        val criancaMap = HashMap<String, Any>()
        criancaMap["id"] = crianca.id!!
        criancaMap["nome"] = crianca.nome!!
        criancaMap["dataNascimento"] = crianca.dataNascimento!!
        criancaMap["dataNascimentoPrevista"] = crianca.dataNascimentoPrevista!!
        criancaMap["genero"] = crianca.genero!!
        criancaMap["sangue"] = crianca.sangue!!
        criancaMap["timestamp"] = crianca.timestamp!!
        criancaMap["maternidade"] = crianca.maternidade!!
        criancaMap["horaNascimento"] = crianca.horaNascimento!!
        criancaMap["parto"] = crianca.parto!!
        criancaMap["quemRealizouParto"] = crianca.quemRealizouParto!!

        // updateChildren merges these keys into the existing node and leaves its other children
        // untouched; setValue replaces the node, so only these keys remain.
        return if (update) {
            FirebaseUtil.getCriancaReference(crianca).updateChildren(criancaMap)
        } else {
            FirebaseUtil.getCriancaReference(crianca).setValue(criancaMap)
        }
    }
}
