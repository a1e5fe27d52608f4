/*
 * Handles potty records, which are stored as MamadaFraldaTroninhoParcelable records with tipo 2
 * under the troninho node. Reads go through FeedingRepository's shared helpers with tipo 2. Saves
 * write a new record stamped with the current date and time.
 */
package app.sync

import android.content.Context
import app.util.DateUtils
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.android.gms.tasks.Task
import java.util.Calendar
import java.util.TimeZone

class TroninhoRepository : FeedingRepository() {

    companion object {

        fun queryTroninhos(crianca: CriancaParcelable, context: Context): ArrayList<MamadaFraldaTroninhoParcelable> {
            // The !! throws if listByCriancaAndTipo returns null.
            return FeedingRepository.listByCriancaAndTipo(crianca, 2, context)!!
        }

        fun loadTroninhos(callback: ValueCallback<List<MamadaFraldaTroninhoParcelable>>, criancaParcelable: CriancaParcelable) {
            // The forwarder hands the loaded list to callback unchanged.
            FeedingRepository.loadByTipo(ListCallbackForwarder(callback), criancaParcelable, 2, "troninho")
        }

        fun saveTroninho(id: Long, crianca: CriancaParcelable): Task<Void> {
            val troninho = HashMap<String, Any?>()
            troninho["data"] = DateUtils.currentIsoDate()
            // The time comes from a calendar in the device's default time zone.
            troninho["hora"] = DateUtils.helper.formatTime(Calendar.getInstance(TimeZone.getDefault()))
            // tipo is stored as the string "2", matching the 2 passed to the read helpers.
            troninho["tipo"] = "2"
            troninho["id"] = id
            return FirebaseUtil.setCriancaValue(id, troninho, "troninho", crianca)
        }

    }
}
