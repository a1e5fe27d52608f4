/*
 * Runs date-bounded queries over a child's measurement nodes in Firebase Realtime Database. Each
 * result goes to a node-specific single-value listener that turns the snapshot into the value its
 * callback expects. Every public fetch formats its two Calendar bounds with DateUtils.formatDate
 * and goes through queryByDateRange, which also marks the node to be kept synced. Every node
 * except sono is ordered by its data child. Summary and Sample are the result shapes for the
 * breastfeeding and intercorrencias callbacks.
 */
package app.sync

import app.util.DateUtils
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.VacinaCriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.Query
import java.util.Calendar

object MeasurementRepository {

  fun fetchCircunferencias(dataInicial: Calendar,
                           dataFinal: Calendar,
                           crianca: CriancaParcelable,
                           callBack: ValueCallback<Float>) {
    queryByDateRange("circunferencia", crianca, "data",
        DateUtils.formatDate(dataInicial.time),
        DateUtils.formatDate(dataFinal.time))
        .addListenerForSingleValueEvent(CircunferenciaGrowthListener(callBack))
  }

  fun fetchPesoSeries(dataInicial: Calendar,
                      dataFinal: Calendar,
                      crianca: CriancaParcelable,
                      callBack: ValueCallback<Float>) {
    queryByDateRange("pesos", crianca, "data",
                DateUtils.formatDate(dataInicial.time),
                DateUtils.formatDate(dataFinal.time))
            .addListenerForSingleValueEvent(WeightListener(callBack))
  }

  fun fetchTemperaturas(dataInicial: Calendar, dataFinal: Calendar, crianca: CriancaParcelable, callBack: ValueCallback<Float>) {
    queryByDateRange("temperatura", crianca, "data",
                DateUtils.formatDate(dataInicial.time),
                DateUtils.formatDate(dataFinal.time))
            .addListenerForSingleValueEvent(TemperatureListener(callBack))
  }

  /**
   * Sleep records are bounded by their start field dataInicio rather than data.
   */
  fun fetchSonos(dataInicial: Calendar, dataFinal: Calendar, crianca: CriancaParcelable, callBack: ValueCallback<Int>) {
    queryByDateRange("sono", crianca, "dataInicio",
                DateUtils.formatDate(dataInicial.time),
                DateUtils.formatDate(dataFinal.time))
            .addListenerForSingleValueEvent(SleepAverageListener(callBack))
  }

  /**
   * Banho and troninho both use SnapshotKeyListener, which delivers a Long to the callback.
   */
  fun fetchBanhos(dataInicial: Calendar, dataFinal: Calendar, crianca: CriancaParcelable, callBack: ValueCallback<Long>) {
    queryByDateRange("banho", crianca, "data",
                DateUtils.formatDate(dataInicial.time),
                DateUtils.formatDate(dataFinal.time))
            .addListenerForSingleValueEvent(SnapshotKeyListener(callBack))
  }

  fun fetchIntercorrencias(dataInicial: Calendar, dataFinal: Calendar, crianca: CriancaParcelable, callBack: ValueCallback<Sample>) {
    queryByDateRange("intercorrencias", crianca, "data",
                DateUtils.formatDate(dataInicial.time),
                DateUtils.formatDate(dataFinal.time))
            .addListenerForSingleValueEvent(FeverCountListener(callBack))
  }

  fun fetchMamadas(dataInicial: Calendar, dataFinal: Calendar, crianca: CriancaParcelable, callBack: ValueCallback<Summary>) {
    queryByDateRange("mamada", crianca, "data",
                DateUtils.formatDate(dataInicial.time),
                DateUtils.formatDate(dataFinal.time))
            .addListenerForSingleValueEvent(BreastfeedingSummaryListener(callBack))
  }

  fun fetchTroninhos(dataInicial: Calendar, dataFinal: Calendar, crianca: CriancaParcelable, callBack: ValueCallback<Long>) {
    queryByDateRange("troninho", crianca, "data",
                DateUtils.formatDate(dataInicial.time),
                DateUtils.formatDate(dataFinal.time))
            .addListenerForSingleValueEvent(SnapshotKeyListener(callBack))
  }

  fun fetchVacinas(dataInicial: Calendar, dataFinal: Calendar, crianca: CriancaParcelable, callBack: ValueCallback<List<VacinaCriancaParcelable>>) {
    queryByDateRange("vacina_crianca", crianca, "data",
                DateUtils.formatDate(dataInicial.time),
                DateUtils.formatDate(dataFinal.time))
            .addListenerForSingleValueEvent(VacinaListener(callBack))
  }

  /**
   * Reads the fralda node and passes breastSide through to BreastCountListener, whose Int result
   * goes to the callback.
   */
  fun fetchFraldas(dataInicial: Calendar, dataFinal: Calendar, crianca: CriancaParcelable, breastSide: Int, callBack: ValueCallback<Int>) {
    queryByDateRange("fralda", crianca, "data",
                DateUtils.formatDate(dataInicial.time),
                DateUtils.formatDate(dataFinal.time))
            .addListenerForSingleValueEvent(BreastCountListener(breastSide, callBack))
  }

  fun fetchAlturas(dataInicial: Calendar, dataFinal: Calendar, crianca: CriancaParcelable, callBack: ValueCallback<Float>) {
    queryByDateRange("alturas", crianca, "data",
                DateUtils.formatDate(dataInicial.time),
                DateUtils.formatDate(dataFinal.time))
            .addListenerForSingleValueEvent(HeightGrowthListener(callBack))
  }

  /**
   * Builds orderByChild(dateKey).startAt(startDate).endAt(endDate). Firebase includes both bounds
   * and compares the values as strings, so a record whose dateKey equals the endDate text is
   * returned. Records missing dateKey sort before all strings and fall outside the range.
   */
  private fun queryByDateRange(node: String,
                               crianca: CriancaParcelable,
                               dateKey: String,
                               startDate: String,
                               endDate: String): Query {
    // keepSynced is set on the whole node, so the local cache keeps every record in it, not only
    // the queried range.
    FirebaseUtil.getCriancaTableReference(node, crianca).keepSynced(true)
    return FirebaseUtil.getCriancaTableReference(node, crianca)
            .orderByChild(dateKey)
            .startAt(startDate)
            .endAt(endDate)
  }

  /**
   * Result type for fetchMamadas callbacks; every counter is mutable and starts at zero.
   */
  class Summary {
    var total: Long = 0
    var totalSeconds: Long = 0
    var leftBreastCount: Long = 0
    var rightBreastCount: Long = 0
    var bottleCount: Long = 0
  }

  /**
   * Result type for fetchIntercorrencias callbacks, holding a record count and a fever count.
   */
  class Sample(val count: Long, val feverCount: Int)

}
