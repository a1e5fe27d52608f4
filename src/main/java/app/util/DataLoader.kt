package app.util

import android.app.Activity
import app.sync.AlturaRepository
import app.sync.AppointmentRepository
import app.sync.BanhoRepository
import app.sync.CircunferenciaRepository
import app.sync.FeedingRepository
import app.sync.TemperaturaRepository
import app.sync.VaccineRepository
import app.sync.WeightRepository
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.BaseActivity
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import java.util.Calendar

/**
 * The texts of the summary screen and of the child card, each loaded from the child's records and
 * handed to the callback as one line.
 */
object DataLoader {

    /** Feeding (tipo 1), potty (2) or diaper (3): when the last one was, read from table key. */
    fun loadSyncValue(callBack: ValueCallback<in String>, tipo: Int, crianca: CriancaParcelable?, activity: Activity, key: String) {
        crianca ?: return
        FeedingRepository.loadDescription(ValueCallback { callBack.accept(it) }, tipo, crianca, key)
    }

    fun load(callBack: ValueCallback<in String>, tipo: Int, crianca: CriancaParcelable?, activity: Activity, key: String) =
            loadSyncValue(callBack, tipo, crianca, activity, key)

    /** The same, for the screen's child when only its id is at hand. */
    fun fetchData(callBack: ValueCallback<in String>, tipo: Int, criancaId: Long?, activity: Activity, key: String) {
        val crianca = (activity as? BaseActivity)?.crianca?.takeIf { it.id == criancaId }
                ?: CriancaParcelable().apply { id = criancaId }
        loadSyncValue(callBack, tipo, crianca, activity, key)
    }

    /** The child card starts with the weight. */
    fun load(callBack: ValueCallback<in String>, crianca: CriancaParcelable?, activity: Activity) = loadPeso(callBack, crianca, activity)

    fun load(callBack: ValueCallback<in String>, crianca: CriancaParcelable?) = loadBanhos(callBack, crianca)

    fun loadBanhos(callBack: ValueCallback<in String>, crianca: CriancaParcelable?) {
        crianca ?: return
        BanhoRepository.loadBanhos(ValueCallback { banhos ->
            val ultimo = banhos.maxByOrNull { DateUtils.combineDateAndTime(it.data, it.hora) }
            callBack.accept(if (ultimo == null) "" else "Último banho" + quando(ultimo.data, ultimo.hora))
        }, crianca)
    }

    /** The last weight, e.g. "8,5 kg", or the no-info text. */
    fun loadPeso(callBack: ValueCallback<in String>, crianca: CriancaParcelable?, activity: Activity) {
        crianca ?: return callBack.accept(activity.getString(R.string.crianca_resumo_sem_info))
        WeightRepository.fetchPesos(ValueCallback { pesos ->
            val ultimo = pesos.maxByOrNull { it.data ?: "" }
            callBack.accept(if (ultimo == null) activity.getString(R.string.crianca_resumo_sem_info)
                            else NumberFormatter.formatDecimal(ultimo.peso) + " kg")
        }, crianca)
    }

    /** The last height with a decimal point, e.g. "70.5 cm", or the no-info text. */
    fun loadAltura(callBack: ValueCallback<in String>, crianca: CriancaParcelable?, activity: Activity) {
        crianca ?: return callBack.accept(activity.getString(R.string.crianca_resumo_sem_info))
        AlturaRepository.loadAlturas(ValueCallback { alturas ->
            val ultima = alturas.maxByOrNull { it.data ?: "" }
            callBack.accept(if (ultima == null) activity.getString(R.string.crianca_resumo_sem_info)
                            else ultima.altura.toString() + " cm")
        }, crianca)
    }

    fun loadPerimetro(callBack: ValueCallback<in String>, crianca: CriancaParcelable?, activity: Activity) {
        crianca ?: return callBack.accept(activity.getString(R.string.crianca_resumo_sem_info))
        CircunferenciaRepository.subscribeCircunferencias(ValueCallback { medidas ->
            val ultima = medidas.maxByOrNull { it.data ?: "" }
            callBack.accept(if (ultima == null) activity.getString(R.string.crianca_resumo_sem_info)
                            else NumberFormatter.formatDecimal(ultima.circunferencia) + " cm")
        }, crianca)
    }

    /** The next appointment from now on, or "" when none is booked. */
    fun loadProximaConsulta(callBack: ValueCallback<in String>, crianca: CriancaParcelable?, activity: Activity) {
        crianca ?: return callBack.accept("")
        AppointmentRepository.fetchConsultas(ValueCallback { consultas ->
            val agora = Calendar.getInstance()
            val proxima = consultas.filter { !DateUtils.combineDateAndTime(it.data, it.hora).before(agora) }
                    .minByOrNull { DateUtils.combineDateAndTime(it.data, it.hora) }
            callBack.accept(if (proxima == null) "" else "Próxima consulta em " + DateUtils.toBrDate(proxima.data) +
                    " às " + proxima.hora + (if (proxima.doutor.isNullOrEmpty()) "" else " com " + proxima.doutor))
        }, crianca)
    }

    fun loadConsultas(callBack: ValueCallback<in String>, crianca: CriancaParcelable?, activity: Activity) =
            loadProximaConsulta(callBack, crianca, activity)

    /**
     * Counts the calendar's vaccines due by the child's age in months that the child has no taken
     * record for; "" when none is late, without a birth date, or outside Brazil, where the calendar
     * is hidden.
     */
    fun loadAlertaVacina(callBack: ValueCallback<in String>, crianca: CriancaParcelable?, activity: Activity) {
        if (crianca == null || crianca.dataNascimento.isNullOrEmpty() || AppPrefs.hideVaccines()) return callBack.accept("")
        val meses = DateUtils.monthsBetween(DateUtils.currentIsoDate(), crianca.dataNascimento)
        VaccineRepository.loadVaccinesIfSynced(ValueCallback { vacinas ->
            VaccineRepository.loadChildVaccines(ValueCallback { tomadas ->
                val atrasadas = vacinas.count { v -> v.meses <= meses && tomadas.none { it.vacina?.id == v.id && it.tomou } }
                callBack.accept(when (atrasadas) {
                    0 -> ""
                    1 -> "Tenho 1 vacina em atraso!"
                    else -> "Tenho $atrasadas vacinas em atraso!"
                })
            }, crianca)
        })
    }

    fun loadVacinas(callBack: ValueCallback<in String>, crianca: CriancaParcelable?, activity: Activity) =
            loadAlertaVacina(callBack, crianca, activity)

    /** The last temperature taken, e.g. "Última 37,5 °C hoje às 10:00", or "". */
    fun loadTemperatura(callBack: ValueCallback<in String>, crianca: CriancaParcelable?, activity: Activity) {
        crianca ?: return callBack.accept("")
        TemperaturaRepository.fetchTemperaturas(crianca, ValueCallback { temperaturas ->
            val ultima = temperaturas.maxByOrNull { DateUtils.combineDateAndTime(it.data, it.hora) }
            callBack.accept(if (ultima == null) "" else "Última " + ultima.temperaturaFormatada + " °C" + quando(ultima.data, ultima.hora))
        })
    }

    fun loadTemperaturas(callBack: ValueCallback<in String>, crianca: CriancaParcelable?, activity: Activity) =
            loadTemperatura(callBack, crianca, activity)

    /** For the screen's child; userKey names the screen's node, not a child. */
    fun loadTemperature(callBack: ValueCallback<in String>, userKey: String, activity: Activity) =
            loadTemperatura(callBack, (activity as? BaseActivity)?.crianca, activity)

    /** " hoje às 10:00", " ontem às 10:00" or " em 01/02/2020 às 10:00". */
    private fun quando(data: String?, hora: String?): String {
        val dia = try { DateUtils.relativeDayLabel(data ?: "") } catch (e: Exception) { "" }
        return (if (dia.isEmpty()) " em " + DateUtils.toBrDate(data) + " às " else dia) + (hora ?: "")
    }
}
