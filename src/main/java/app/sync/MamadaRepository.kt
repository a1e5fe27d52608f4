/*
 * Exposes feeding-record operations through a companion object. queryMamadas reads the local
 * provider and loadMamadas reads Firebase, both by delegating to FeedingRepository with tipo 1.
 * saveMamada writes one record under the child's mamada node. The class body adds nothing to
 * FeedingRepository.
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

class MamadaRepository: FeedingRepository(){

    companion object {
        fun queryMamadas(crianca: CriancaParcelable, context: Context): ArrayList<MamadaFraldaTroninhoParcelable>? {
            return FeedingRepository.listByCriancaAndTipo(crianca, 1, context)
        }

        fun loadMamadas(callBack: ValueCallback<List<MamadaFraldaTroninhoParcelable>>, parcelable: CriancaParcelable?) {
            // With a null parcelable, nothing is loaded and the callback is never called.
            parcelable?.let { it ->
                FeedingRepository.loadByTipo(MamadaCallbackAdapter(callBack), it, 1, "mamada")
            }
        }

        fun saveMamada(mamada: MamadaFraldaTroninhoParcelable): Task<Void>? {
            val map = hashMapOf<String, Any?>().apply {
                // An empty data or hora falls back to now, both dates in ISO form. The time is read
                // separately for hora and horaInicio.
                put("data", if (TextUtils.isEmpty(mamada.data)) DateUtils.currentIsoDate() else mamada.data)
                put("hora", if (TextUtils.isEmpty(mamada.hora)) DateUtils.formatTime(Calendar.getInstance(TimeZone.getDefault())) else mamada.hora)
                // With data and hora both set, the stored dataInicio equals data and horaInicio
                // equals hora. Only the empty-value fallbacks can make the pairs differ.
                put("dataInicio", if (TextUtils.isEmpty(mamada.data)) DateUtils.currentIsoDate() else mamada.data)
                put("horaInicio", if (TextUtils.isEmpty(mamada.hora)) DateUtils.formatTime(Calendar.getInstance(TimeZone.getDefault())) else mamada.hora)
                put("tipo", mamada.tipo)
                put("seio", mamada.seio)
                put("ml", mamada.ml)
                put("id", mamada.id)
                put("comentarios", mamada.comentarios)
            }

            // The crianca!! throws when the record has no child set.
            return FirebaseUtil.setCriancaValue(mamada.id, map, "mamada", mamada.crianca!!)
        }
    }
}
