/*
 * Reads, loads and writes records of type code 3 for a crianca through the companion object.
 * Queries go through FeedingRepository.listByCrianca, and asynchronous loading goes through a
 * FraldaLoader that holds the caller's callback. Both write paths build a flat map and store it in
 * Firebase, under the "fralda" table of the crianca, at a key taken from the record id. addFralda
 * fills in the current date and time for empty inputs. saveFralda copies the parcelable's fields
 * unchanged.
 */
package app.sync

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import app.util.DateUtils
import app.util.FirebaseUtil
import app.util.ifNotNull
import com.google.android.gms.tasks.Task
import java.util.Calendar
import java.util.TimeZone

class FraldaRepository : FeedingRepository() {

    companion object FraldaFactory {
        fun queryFraldas(crianca: CriancaParcelable, context: Context): ArrayList<MamadaFraldaTroninhoParcelable> {
            // The same type code 3 that the write paths store in "tipo" selects the rows. The !!
            // throws a NullPointerException if the lookup returns null instead of a list.
            return FeedingRepository.listByCriancaAndTipo(crianca, 3, context)!!
        }

        fun loadFraldas(callBack: ValueCallback<List<MamadaFraldaTroninhoParcelable>>, parcelable: CriancaParcelable?) {
            ifNotNull(parcelable, FraldaLoader(callBack))
        }

        /**
         * An empty data or hora becomes the current date or time. An empty ml or comentarios
         * leaves that key out of the map entirely, so the stored node never holds an empty string
         * for it. The callback is reached only through the success listener, which is bound to the
         * Activity's lifecycle.
         */
        fun addFralda(context: Activity, id: Long, seio: Int, ml: String, data: String, hora: String, comentarios: String, crianca: CriancaParcelable, callBack: ValueCallback<String>) {
            val map = hashMapOf<String, Any?>()
            // When defaulted, "data" and "dataInicio" both take today's ISO date.
            map["data"] = if (TextUtils.isEmpty(data)) DateUtils.currentIsoDate() else data
            map["hora"] = if (TextUtils.isEmpty(hora)) DateUtils.formatTime(Calendar.getInstance(TimeZone.getDefault())) else hora

            map["dataInicio"] = if (TextUtils.isEmpty(data)) DateUtils.currentIsoDate() else data
            map["horaInicio"] = if (TextUtils.isEmpty(hora)) DateUtils.formatTime(Calendar.getInstance(TimeZone.getDefault())) else hora

            map["tipo"] = "3"

            map["seio"] = seio

            if (!TextUtils.isEmpty(ml)) map["ml"] = ml

            map["id"] = id

            if (!TextUtils.isEmpty(comentarios)) map["comentarios"] = comentarios

            val ref = FirebaseUtil.getCriancaTableReference("fralda", crianca)

            // The child key is the id in decimal, so id 42 writes to child "42" and replaces any
            // node already there.
            ref.child(String.format("%s", id))
                .setValue(map)
                .addOnSuccessListener(context, SaveCompleteListener(callBack))
        }

        /**
         * Unlike addFralda, nothing is defaulted here: null data or hora values go into the map as
         * they are. The !! on crianca throws before any write if the record has no crianca. The
         * returned Task lets the caller observe completion.
         */
        fun saveFralda(fraldaParcelable: MamadaFraldaTroninhoParcelable) : Task<Void> {
            val map = hashMapOf<String, Any?>()
            map["data"] = fraldaParcelable.data
            map["hora"] = fraldaParcelable.hora

            map["dataInicio"] = fraldaParcelable.dataInicio
            map["horaInicio"] = fraldaParcelable.horaInicio

            map["tipo"] = "3"

            map["seio"] = fraldaParcelable.seio

            if (!TextUtils.isEmpty(fraldaParcelable.ml)) map["ml"] = fraldaParcelable.ml

            map["id"] = fraldaParcelable.id

            if (!TextUtils.isEmpty(fraldaParcelable.comentarios)) map["comentarios"] = fraldaParcelable.comentarios

            return FirebaseUtil.setCriancaValue(fraldaParcelable.id, map, "fralda", fraldaParcelable.crianca!!)
        }
    }
}
