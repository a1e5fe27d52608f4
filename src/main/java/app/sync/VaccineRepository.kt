/*
 * Serves vaccine data from two stores. The local content provider at MeuBebeUris is read
 * synchronously through cursors into VacinaParcelable and VacinaCriancaParcelable lists. Firebase,
 * reached through FirebaseUtil, is read once by listener classes that deliver to a ValueCallback,
 * and written by methods that return Task<Void>. The catalogue sits under two references:
 * getVacinasReference, which saveVaccine and deleteVaccine write to, and getVacinaRootReference,
 * while a child's records sit under its vacina_crianca node. loadVaccinesForChild goes through
 * loadVaccinesIfSynced, so AppPrefs.hideVaccines() decides whether it reaches Firebase; the object
 * keeps no state between calls.
 */
package app.sync

import android.app.Activity
import android.content.Context
import app.util.AppPrefs
import app.util.FirebaseUtil
import app.util.ifNotNull
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.VacinaCriancaParcelable
import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import java.util.HashMap

object VaccineRepository {
    /**
     * Reads the child's vacina_crianca node once through VacinaCriancaListener, which gets
     * callBack. Unlike subscribeChildVaccine, keepSynced is not set here.
     */
    fun loadChildVaccines(
        callBack: ValueCallback<List<VacinaCriancaParcelable>>,
        parcelable: CriancaParcelable? ) {
            parcelable.ifNotNull {
                FirebaseUtil.getCriancaTableReference("vacina_crianca", it)
                .addListenerForSingleValueEvent(VacinaCriancaListener(callBack))
            }
    }

    /**
     * Returns the catalogue row whose _id matches, or null when the provider gives no cursor or no
     * row matches. Columns are looked up by name, so the projection order does not matter.
     */
    fun findVaccineById(
        id: Long,
        context: Context): VacinaParcelable? {
                var vacina: VacinaParcelable? = null
                val projection = arrayOf("_id",
                    "data_tomou_vacina",
                    "tomou_vacina",
                    "comentarios",
                    "doenca",
                    "dose",
                    "meses",
                    "nome",
                    "o_que_e",
                    "administracao",
                    "efeitos_adversos_possiveis")

                val cursor = context.contentResolver.query(
                    MeuBebeUris.vacinaUri,
                    projection,
                    "_id=$id",
                    null,
                    null)
                        // Sets a Crashlytics key with the requested id before the cursor is read,
                        // so a crash while reading is reported with that id.
                        com.crashlytics.android.Crashlytics.setString("consultarVacinaPorId", "id = " + id)

                cursor?.let {
                val idIdx = cursor.getColumnIndexOrThrow("_id")
                val comentariosIdx = cursor.getColumnIndexOrThrow("comentarios")
                val dataVacinaIdx = cursor.getColumnIndexOrThrow("data_tomou_vacina")
                val tomouVacinaIdx = cursor.getColumnIndexOrThrow("tomou_vacina")
                val doencaIdx = cursor.getColumnIndexOrThrow("doenca")
                val doseIdx = cursor.getColumnIndexOrThrow("dose")
                val mesesIdx = cursor.getColumnIndexOrThrow("meses")
                val nomeIdx = cursor.getColumnIndexOrThrow("nome")
                val oQueEIdx = cursor.getColumnIndexOrThrow("o_que_e")
                val administracaoIdx = cursor.getColumnIndexOrThrow("administracao")
                val efeitosAdversosPossiveisIdx = cursor.getColumnIndexOrThrow("efeitos_adversos_possiveis")
            // Only the first row is read; any further rows are ignored.
            if (cursor.count > 0) {
                cursor.moveToFirst()
                val vacinaId = cursor.getInt(idIdx)
                val dataVacina = cursor.getString(dataVacinaIdx)
                val tomouVacina = cursor.getInt(tomouVacinaIdx)
                val comentarios = cursor.getString(comentariosIdx)
                val doenca = cursor.getString(doencaIdx)
                val dose = cursor.getString(doseIdx)
                val meses = cursor.getInt(mesesIdx)
                val nome = cursor.getString(nomeIdx)
                val oQueE = cursor.getString(oQueEIdx)
                val administracao = cursor.getString(administracaoIdx)
                val efeitosAdversosPossiveis = cursor.getString(efeitosAdversosPossiveisIdx)
                // Arguments follow VacinaParcelable's parameter order, not the projection: nome
                // comes before meses here.
                vacina = VacinaParcelable(vacinaId.toLong(),
                    dataVacina,
                    tomouVacina,
                    comentarios,
                    doenca,
                    dose,
                    nome,
                    meses,
                    oQueE,
                    administracao,
                    efeitosAdversosPossiveis)
                        }

                    // Closes the cursor whether or not a row was found.
                    cursor.close()

                }
        return vacina
    }

    /**
     * Returns every catalogue row ordered by meses ascending, or an empty list when the provider
     * gives no cursor. Entries are built the same way as in findVaccineById.
     */
    fun queryAllVaccines(context: Context): ArrayList<VacinaParcelable> {
        val vacinas = ArrayList<VacinaParcelable>()
        val projection = arrayOf("_id",
            "data_tomou_vacina",
            "tomou_vacina",
            "comentarios",
            "dose",
            "meses",
            "nome",
            "o_que_e",
            "doenca",
            "administracao",
            "efeitos_adversos_possiveis")

        val cursor = context.contentResolver.query(MeuBebeUris.vacinaUri,
            projection,
            null,
            null,
            "meses COLLATE LOCALIZED ASC")

        cursor?.let {
            val idIdx = cursor.getColumnIndexOrThrow("_id")
            val comentariosIdx = cursor.getColumnIndexOrThrow("comentarios")
            val dataVacinaIdx = cursor.getColumnIndexOrThrow("data_tomou_vacina")
            val tomouVacinaIdx = cursor.getColumnIndexOrThrow("tomou_vacina")
            val doseIdx = cursor.getColumnIndexOrThrow("dose")
            val mesesIdx = cursor.getColumnIndexOrThrow("meses")
            val nomeIdx = cursor.getColumnIndexOrThrow("nome")
            val doencaIdx = cursor.getColumnIndexOrThrow("doenca")
            val oQueEIdx = cursor.getColumnIndexOrThrow("o_que_e")
            val administracaoIdx = cursor.getColumnIndexOrThrow("administracao")
            val efeitosAdversosPossiveisIdx = cursor.getColumnIndexOrThrow("efeitos_adversos_possiveis")

            vacinas.ensureCapacity(cursor.count)

            while (cursor.moveToNext()) {
                val vacinaId = cursor.getInt(idIdx)
                val dataVacina = cursor.getString(dataVacinaIdx)
                val tomouVacina = cursor.getInt(tomouVacinaIdx)
                val comentarios = cursor.getString(comentariosIdx)
                val doenca = cursor.getString(doencaIdx)
                val dose = cursor.getString(doseIdx)
                val meses = cursor.getInt(mesesIdx)
                val nome = cursor.getString(nomeIdx)
                val oQueE = cursor.getString(oQueEIdx)
                val administracao = cursor.getString(administracaoIdx)
                val efeitosAdversosPossiveis = cursor.getString(efeitosAdversosPossiveisIdx)

                vacinas.add(VacinaParcelable(vacinaId.toLong(),
                    dataVacina,
                    tomouVacina,
                    comentarios,
                    doenca,
                    dose,
                    nome,
                    meses,
                    oQueE,
                    administracao,
                    efeitosAdversosPossiveis))
            }

            cursor.close()
        }
        return vacinas
    }

    /**
     * Returns the child's vacina_crianca rows ordered by data as text, oldest first, or an empty
     * list when the provider gives no cursor. findVaccineById can fill in a record's vaccine
     * details from the id it carries.
     */
    fun queryVaccinesByChild(
        crianca: CriancaParcelable,
        context: Context): ArrayList<VacinaCriancaParcelable> {
            var vacinasCrianca: ArrayList<VacinaCriancaParcelable> = ArrayList<VacinaCriancaParcelable>()
        val projection = arrayOf("_id",
            "data", "tomou",
            "comentarios", "id_vacina")

        val cursor = context.contentResolver.query(MeuBebeUris.vacinaCriancaUri,
            projection,
            "id_crianca=${crianca.id}",
            null,
            "data COLLATE LOCALIZED ASC")

            // Sets a Crashlytics key with the child and its id before the cursor is read, so a
            // crash while reading is reported with the child that was queried.
            com.crashlytics.android.Crashlytics.setString("consultarVacinasPorCrianca", "crianca = " + crianca.toString() + " - id: " + crianca.id)

        cursor?.let {
            val idIdx = cursor.getColumnIndexOrThrow("_id")
            val comentariosIdx = cursor.getColumnIndexOrThrow("comentarios")
            val dataIdx = cursor.getColumnIndexOrThrow("data")
            val tomouIdx = cursor.getColumnIndexOrThrow("tomou")
            val idVacinaIdx = cursor.getColumnIndexOrThrow("id_vacina")

            vacinasCrianca.ensureCapacity(cursor.count)

        while (cursor!!.moveToNext()) {
            val vacinaCriancaId = cursor.getInt(idIdx)
            val data = cursor.getString(dataIdx)
            val tomou = cursor.getInt(tomouIdx)
            val comentarios = cursor.getString(comentariosIdx)
            val vacinaId = cursor.getInt(idVacinaIdx)

            // Only the vaccine id is filled in here; the other fields keep their defaults
            val vacinaParcelable = VacinaParcelable(vacinaId.toLong())

            vacinasCrianca.add(VacinaCriancaParcelable(vacinaCriancaId.toLong(),
                data,
                tomou,
                comentarios,
                vacinaParcelable))
            }
            cursor.close()
        }
        return vacinasCrianca
    }

    /**
     * Reads the getVacinasReference node once through VacinaSnapshotListener. This is the node
     * saveVaccine writes to and deleteVaccine removes from, and keepSynced keeps it in the local
     * cache.
     */
    fun loadVaccinesFromSecondaryRef(callBack: ValueCallback<List<VacinaParcelable>>) {
        FirebaseUtil.getVacinasReference().addListenerForSingleValueEvent(
            VacinaSnapshotListener(callBack)
        )
        FirebaseUtil.getVacinasReference().keepSynced(true)
    }

    /**
     * Reads the root catalogue reference once through VacinaCatalogoListener and keeps it synced;
     * loadVaccinesIfSynced reads the same reference with VaccineListener.
     */
    fun loadVaccinesRemote(
        callback: ValueCallback<List<VacinaParcelable>>){
        FirebaseUtil.getVacinaRootReference().addListenerForSingleValueEvent(
            VacinaCatalogoListener(callback))
        FirebaseUtil.getVacinaRootReference().keepSynced(true)
        }

    fun loadVaccinesIfSynced(callBack: ValueCallback<List<VacinaParcelable>>) {
        // When AppPrefs.hideVaccines() is true, no listener is attached and the callback gets an empty list
        // at once. The call after this if/else runs in both cases.
        if (!AppPrefs.hideVaccines()) {
            FirebaseUtil.getVacinaRootReference()
                .addListenerForSingleValueEvent(
                    VaccineListener(callBack)
                )
        } else {
            callBack.accept(ArrayList())
        }
        FirebaseUtil.getVacinaRootReference().keepSynced(true)
    }

    /**
     * The list starts empty and goes, with callBack and the child, into a VacinaSyncCallback.
     * Results reach callBack only through that wrapper. When vaccines are hidden, the wrapper gets
     * an empty list before this method returns.
     */
    fun loadVaccinesForChild(callBack: ValueCallback<List<VacinaParcelable>>,
                                    criancaParcelable: CriancaParcelable) {
        val list = ArrayList<VacinaParcelable>()
        loadVaccinesIfSynced(VacinaSyncCallback(list, callBack, criancaParcelable))
    }

    /**
     * The map keys are camelCase (efeitosAdversosPossiveis, oQueE), unlike the provider's
     * snake_case columns. data_tomou_vacina and tomou_vacina are not written. The map is written
     * under the id as text, so id 7 goes to child "7". setValue replaces everything at that key,
     * so fields not in the map are removed there.
     */
    fun saveVaccine( vacina: VacinaParcelable ) : com.google.android.gms.tasks.Task<Void> {
            val vacinaMap = HashMap<String, Any?>()
            vacinaMap["nome"] = vacina.nome
            vacinaMap["administracao"] = vacina.administracao
            vacinaMap["comentarios"] = vacina.comentarios
            vacinaMap["doenca"] = vacina.doenca
            vacinaMap["dose"] = vacina.dose
            vacinaMap["efeitosAdversosPossiveis"] = vacina.efeitosAdversosPossiveis
            vacinaMap["meses"] = vacina.meses
            vacinaMap["oQueE"] = vacina.oQueE
            vacinaMap["id"] = vacina.id

            return FirebaseUtil.getVacinasReference().child(vacina.id.toString()).setValue(vacinaMap as Any)
 
    }
        
    /**
     * Reads the child's whole vacina_crianca node once. VacinaCriancaFinder receives the id, the
     * child and the callback, and picks the entry from the snapshot. keepSynced then keeps that
     * node in the local cache.
     */
    fun subscribeChildVaccine(callBack: ValueCallback<VacinaCriancaParcelable?>,
                                     id: Long,
                                     crianca: CriancaParcelable){
                        FirebaseUtil.getCriancaTableReference("vacina_crianca", crianca)
                        .addListenerForSingleValueEvent(
                                            VacinaCriancaFinder(id, crianca, callBack))
                        FirebaseUtil.getCriancaTableReference("vacina_crianca", crianca).keepSynced(true)
        }

    /**
     * id_vacina and nome come from the nested vacina and are written as null when it is null.
     * crianca!! throws NullPointerException when no child is set.
     */
    fun saveChildVaccine(vacina: VacinaCriancaParcelable): com.google.android.gms.tasks.Task<Void> {
        var vacinaFilhoMap = HashMap<String, Any?>()
        vacinaFilhoMap["data"] = vacina.data
        vacinaFilhoMap["tomou"] = vacina.tomou
        vacinaFilhoMap["comentarios"] = vacina.comentarios
        vacinaFilhoMap["id"] = vacina.id
        vacinaFilhoMap["id_vacina"] = vacina.vacina?.id
        vacinaFilhoMap["nome"] = vacina.vacina?.nome
    
        return FirebaseUtil.setCriancaValue(vacina.id
            , vacinaFilhoMap, "vacina_crianca", vacina.crianca!!)
        }

    /**
     * Removes the catalogue entry keyed by the id as text. The success listener is scoped to the
     * Activity, so the Tasks API drops it once that Activity stops. Nothing is attached for
     * failure.
     */
    fun deleteVaccine( vacina: VacinaParcelable, context: Activity ) {
        FirebaseUtil.getVacinasReference()
            .child("" + vacina.id).removeValue()
            .addOnSuccessListener(context, VacinaDeleteSuccessListener(vacina))
    }
}
