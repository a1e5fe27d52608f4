package app.sync

import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.BanhoParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.model.TemperaturaParcelable

/**
 * The summary screen's quick entries: each builds its record for the child and saves it under the
 * child's node. A new record's id is the current time, as the screens' own saves use. Without a
 * child nothing is saved.
 */
object HistoricDao {

    fun sendWash(banho: BanhoParcelable, crianca: CriancaParcelable?) {
        crianca ?: return
        banho.crianca = crianca
        if (banho.id == 0L) banho.id = FirebaseUtil.currentTime
        BanhoRepository.saveBanho(banho)
    }

    /** xixi and coco are 1 or 0; the diaper's content is their sum as FRALDA_XIXI + FRALDA_COCO. */
    fun sendDiapers(xixi: Int, coco: Int, data: String, hora: String, comments: String, crianca: CriancaParcelable?) {
        crianca ?: return
        val conteudo = xixi * MamadaFraldaTroninhoParcelable.FRALDA_XIXI + coco * MamadaFraldaTroninhoParcelable.FRALDA_COCO
        val fralda = MamadaFraldaTroninhoParcelable(hora, data, conteudo, 3)
        fralda.id = FirebaseUtil.currentTime
        fralda.dataInicio = data
        fralda.horaInicio = hora
        fralda.comentarios = comments
        fralda.crianca = crianca
        FraldaRepository.saveFralda(fralda)
    }

    /** tipo is the side: SEIO_DIREITO, SEIO_ESQUERDO or MAMADEIRA; ml counts only for the bottle. */
    fun sendBreastfeed(horaFim: String, crianca: CriancaParcelable?, tipo: Int, ml: Double, dataFim: String, comments: String) {
        crianca ?: return
        val mamada = MamadaFraldaTroninhoParcelable(horaFim, dataFim, tipo, 1)
        mamada.id = FirebaseUtil.currentTime
        mamada.ml = if (ml > 0) ml.toString() else null
        mamada.comentarios = comments
        mamada.crianca = crianca
        MamadaRepository.saveMamada(mamada)
    }

    /** A dose of 0 means no medicine was given, so dose and its type are left empty. */
    fun sendTemperature(temp: Double, remedio: String, dosagem: Double, crianca: CriancaParcelable?, tipoDosagem: Int,
                        data: String, hora: String, comments: String) {
        crianca ?: return
        val medicado = dosagem > 0
        val temperatura = TemperaturaParcelable(FirebaseUtil.currentTime, temp.toString(), remedio,
                if (medicado) dosagem.toString() else "", tipoDosagem.toString(), data, hora, crianca, comments)
        val map = HashMap<String, Any?>()
        map["temperatura"] = temperatura.temperatura
        map["remedio"] = temperatura.remedio
        map["dosagem"] = temperatura.dosagem
        map["tipoDosagem"] = temperatura.tipoDosagem
        map["data"] = temperatura.data
        map["hora"] = temperatura.hora
        map["id"] = temperatura.id
        map["comentarios"] = temperatura.comentarios
        FirebaseUtil.setCriancaValue(temperatura.id, map, "temperatura", crianca)
    }
}
