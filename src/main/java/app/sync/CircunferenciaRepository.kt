/*
 * Moves one child's circunferencia records between the app and its stores.
 * subscribeCircunferencias reads the child's Firebase node once and lets CircunferenciaListener
 * build and sort the list. queryCircunferenciasByChild reads the same kind of record from the
 * local content provider and returns it directly. saveCircunferencia writes one record back to
 * Firebase as a map. The methods share no state, and each Firebase location is built by
 * FirebaseUtil from the table name "circunferencia" and the child.
 */
package app.sync

import android.content.Context
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.CircunferenciaParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import java.util.HashMap

object CircunferenciaRepository {

    /**
     * A null child is skipped and the callback is never called. Otherwise the node is read once,
     * not watched, and keepSynced(true) tells the Firebase client to keep that node current in its
     * local cache.
     */
    fun subscribeCircunferencias(callBack: ValueCallback<List<CircunferenciaParcelable>>, parcelable: CriancaParcelable?) {
        parcelable?.let{
            FirebaseUtil.getCriancaTableReference("circunferencia", parcelable)
            .addListenerForSingleValueEvent(
                            CircunferenciaListener(callBack))
            FirebaseUtil.getCriancaTableReference("circunferencia", parcelable).keepSynced(true)
        }
    }

    /**
     * Returns the child's rows ordered by data as text, newest first under the localized
     * collation, or an empty list when the provider gives no cursor. getColumnIndexOrThrow throws
     * IllegalArgumentException if the cursor lacks any projected column.
     */
    fun queryCircunferenciasByChild(crianca: CriancaParcelable, context: Context): ArrayList<CircunferenciaParcelable> {
        val circunferenciaList: ArrayList<CircunferenciaParcelable> = ArrayList<CircunferenciaParcelable>()
        val projection = arrayOf("_id", 
        "circunferencia", "data", "comentarios")

        val cursor = context.contentResolver.query(MeuBebeUris.circunferenciaUri, 
                            projection, 
                            "id_crianca=${crianca.id}", 
                            null, 
                            "data COLLATE LOCALIZED DESC" )
                            // Sets a Crashlytics key with the child and its id before the cursor
                            // is read, so a crash while reading is reported with the child that
                            // was queried.
                            com.crashlytics.android.Crashlytics.setString("consultarCircunferenciasPorCrianca", "crianca = " + crianca.toString() + " - id: " + crianca.id)
        cursor?.let { 


        val idIdx = cursor.getColumnIndexOrThrow("_id")
        val circunferenciaIdx = cursor.getColumnIndexOrThrow("circunferencia")
        val dataIdx = cursor.getColumnIndexOrThrow("data")
        val comentariosIdx = cursor.getColumnIndexOrThrow("comentarios")

        // cursor.count sizes the list once, so adding one entry per row never grows it again.
        circunferenciaList.ensureCapacity(cursor.count)
        while (cursor.moveToNext()) {
            val id = cursor.getInt(idIdx)
            val circunferencia = cursor.getFloat(circunferenciaIdx)
            val data = cursor.getString(dataIdx)
            val comentarios = cursor.getString(comentariosIdx)

            val circunferenciaParcelable = br.com.zenlafen.meubebe.model.CircunferenciaParcelable(
                id.toLong(), circunferencia, data, comentarios = comentarios)

            // The display text is the stored text, not the one-decimal format
            // CircunferenciaListener builds: stored 12.25 shows "12.25" here but "12.3" there.
            circunferenciaParcelable.circunferenciaFormatada = cursor.getString(circunferenciaIdx)
            circunferenciaList.add(circunferenciaParcelable)
        }
        cursor.close()

        }

        return circunferenciaList
    }

    /**
     * Only data, circunferencia, comentarios and id go into the map; circunferenciaFormatada is
     * not written, and CircunferenciaListener builds it again on each read. crianca!! throws
     * NullPointerException when the parcelable has no child set.
     */
    fun saveCircunferencia( circunferenciaParcelable: br.com.zenlafen.meubebe.model.CircunferenciaParcelable ): com.google.android.gms.tasks.Task<Void> {
        val circunferenciaMap = HashMap<String, Any?>()
        circunferenciaMap["data"] = circunferenciaParcelable.data
        circunferenciaMap["circunferencia"] = circunferenciaParcelable.circunferencia
        circunferenciaMap["comentarios"] = circunferenciaParcelable.comentarios
        circunferenciaMap["id"] = circunferenciaParcelable.id

        return FirebaseUtil.setCriancaValue(circunferenciaParcelable.id,
                                                     circunferenciaMap,
                                                                     "circunferencia", circunferenciaParcelable.crianca!!)
    }


}
