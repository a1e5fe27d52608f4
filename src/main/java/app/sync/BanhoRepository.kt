/*
 * Gets a child's baths in three ways and saves one to Firebase. loadBanhos reads all of them
 * through BanhoQueryLambda and BanhoSnapshotListener, sorted with BanhoDateComparator.
 * loadBanhosByDate reads only one day's records through BanhoListSnapshotListener, newest first.
 * Both report later through the callback. getBanhosByCrianca instead queries the local content
 * provider and returns a list at once.
 */
package app.sync

import android.content.Context
import app.util.FirebaseUtil
import app.util.ifNotNull
import br.com.zenlafen.meubebe.model.BanhoParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.Task

object BanhoRepository {

    fun loadBanhos(callBack: ValueCallback<List<BanhoParcelable>>, crianca: CriancaParcelable?) {
        ifNotNull(crianca, BanhoQueryLambda(callBack))
    }

    fun getBanhosByCrianca(crianca: CriancaParcelable, context: Context): ArrayList<BanhoParcelable> {
        val projection = arrayOf("_id", "data", "hora", "lavou_cabelo", "id_crianca", "comentarios")
        // SQLite datetime() of data and hora joined by a space, so rows sort by full timestamp
        // descending, not by day alone: two baths on one day come out with the later hour first.
        val orderBy = "datetime(data||' '||hora) COLLATE LOCALIZED DESC"
        // The child id is written into the selection string and selectionArgs is null. The query
        // may return a null cursor, which is handled below.
        val cursor = context.contentResolver.query(MeuBebeUris.banhoUri, projection, "id_crianca=" + crianca.id, null, orderBy)
        val parametros = "crianca = " + crianca.toString() + " - id: " + crianca.id
        // Sets a Crashlytics key with the child's description and id, so it travels with any
        // report from this point on.
        Crashlytics.setString("consultarBanhosPorCrianca", parametros)

        var banhos = ArrayList<BanhoParcelable>()

        if (cursor != null) {
            val columnIndexID = cursor.getColumnIndexOrThrow("_id")
            val columnIndexData = cursor.getColumnIndexOrThrow("data")
            val columnIndexHora = cursor.getColumnIndexOrThrow("hora")
            val columnIndexLavouCabelo = cursor.getColumnIndexOrThrow("lavou_cabelo")
            val columnIndexComentarios = cursor.getColumnIndexOrThrow("comentarios")

            // Replaced by a list presized to the row count. When the cursor is null, the empty
            // list made above is returned instead.
            banhos = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val id = cursor.getInt(columnIndexID).toLong()
                val data = cursor.getString(columnIndexData)
                val hora = cursor.getString(columnIndexHora)
                // lavou_cabelo is read as text and is true only for "1". Any other value,
                // including null, gives false.
                val lavouCabelo = cursor.getString(columnIndexLavouCabelo) == "1"

                val banho = BanhoParcelable(id, data, hora, lavouCabelo)
                // comentarios and crianca aren't constructor arguments, so they are set afterward.
                // Setting crianca here is what lets saveBanho accept these records.
                banho.comentarios = cursor.getString(columnIndexComentarios)
                banho.crianca = crianca
                banhos.add(banho)
            }
            cursor.close()
        }
        return banhos
    }

    fun loadBanhosByDate(callBack: ValueCallback<List<BanhoParcelable>>,
                         crianca: CriancaParcelable,
                         dataDeHojeEmUS: String) {
        val snapshotListener = BanhoListSnapshotListener(callBack)
        // Only records whose data child equals dataDeHojeEmUS exactly match, so the string must be
        // in the same format as the stored dates.
        FirebaseUtil.getCriancaTableReference("banho", crianca).orderByChild("data").equalTo(dataDeHojeEmUS)
                .addListenerForSingleValueEvent(snapshotListener)
        FirebaseUtil.getCriancaTableReference("banho", crianca).keepSynced(true)
    }

    /**
     * The Firebase keys are camelCase (lavouCabelo), unlike the local column names (lavou_cabelo).
     */
    fun saveBanho(banho: BanhoParcelable): Task<Void> {
        val hashMap = HashMap<String, Any?>()
        hashMap["data"] = banho.data
        hashMap["hora"] = banho.hora
        hashMap["lavouCabelo"] = banho.lavouCabelo
        hashMap["comentarios"] = banho.comentarios
        // banho.id is passed to setCriancaValue and also stored inside the written map.
        hashMap["id"] = banho.id
        // Without a crianca, the call throws instead of writing the record.
        // saveNota throws in that case too.
        return FirebaseUtil.setCriancaValue(banho.id, hashMap, "banho", banho.crianca ?: throw IllegalArgumentException("banho.crianca is null"))
    }
}
