/*
 * Uploads each child in the given list, with all of its locally stored records, to the Firebase
 * Realtime Database when accept is called with true. For every child it reads each record kind
 * from its repository, turns each record into a map of field names to values, and keys that map by
 * the record id. These maps are nested into one child map, which is written under
 * usuarios/{userId}/criancas/{childId}. While building the maps it also fills the caller's
 * photoKeys map with profile picture and incident photo names, and it bumps the caller's counter
 * once per child. The outcome of each write is handed to an UploadCompletionListener built with
 * this task and that child.
 */
package app.util

import android.app.Activity
import android.graphics.BitmapFactory
import android.text.TextUtils

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.TipoDiasSemana
import br.com.zenlafen.meubebe.ui.component.ValueCallback

import app.sync.AlergiaRepository
import app.sync.AlturaRepository
import app.sync.AppointmentRepository
import app.sync.BanhoRepository
import app.sync.CircunferenciaRepository
import app.sync.DenteRepository
import app.sync.DocumentosRepository
import app.sync.FraldaRepository
import app.sync.IntercorrenciaRepository
import app.sync.MamadaRepository
import app.sync.NotaRepository
import app.sync.PapinhaRepository
import app.sync.RemedioRepository
import app.sync.SonoRepository
import app.sync.TemperaturaRepository
import app.sync.TroninhoRepository
import app.sync.VaccineRepository
import app.sync.WeightRepository

import com.google.firebase.database.FirebaseDatabase

import org.apache.commons.lang3.mutable.MutableInt

/**
 * Chained as a ValueCallback, so the boolean passed in from the previous step decides whether any
 * upload happens. The constructor values belong to the caller. children is read in order. counter
 * and photoKeys are changed in place. userId picks the database branch. callback is told false
 * when the incoming result is a failure. Because the completion listeners receive this task, they
 * can reach the same fields after accept has returned.
 */
internal class ChildSyncTask internal constructor(internal val callback: ValueCallback<Boolean>,
                                                     internal val children: ArrayList<CriancaParcelable>,
                                                     internal val counter: MutableInt,
                                                     internal val activity: Activity,
                                                     internal val photoKeys: HashMap<String, String>,
                                                     internal val userId: String,
                                                     internal val listener: FirebaseUtil.CountdownCallback<Boolean>) : ValueCallback<Boolean> {

    /**
     * On false it reports false to callback and returns before touching counter, photoKeys or the
     * database. On true it builds and starts one database write per child. setValue is
     * asynchronous, so accept returns while those writes may still be pending. With an empty
     * children list nothing is written, and callback is not called from this method.
     */
    override fun accept(success: Boolean) {
        if (!success) {
            callback.accept(false)
            return
        }

        for (crianca in children) {
            // Incremented once per child, before that child's maps are built and its write is
            // started. After the loop the shared value has grown by children.size, for example
            // from 0 to 3 for three children.
            counter.increment()

            val criancaMap = LinkedHashMap<String, Any?>()

            // The picture key is the name followed by the timestamp, so name "N" and timestamp 123
            // give "N123". A null name or timestamp throws here and stops the loop for all
            // remaining children.
            val profilePicKey = crianca.nome!! + crianca.timestamp!!
            // The non-null assertion means a null result from ImageUtil.getFile throws instead of
            // skipping the picture.
            val file = ImageUtil.getFile(activity, profilePicKey)!!
            // Only register the profile picture when the stored file decodes to a valid image
            var hasProfilePic = false
            if (file.exists()) {
                // With inJustDecodeBounds set, decodeFile only reads the image header to fill
                // outWidth and outHeight, so the full bitmap is never allocated just to test the
                // file.
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(file.absolutePath, options)
                // A file that exists but cannot be decoded leaves both dimensions non-positive, so
                // it is not registered as a picture.
                if (options.outHeight > 0 && options.outWidth > 0) {
                    hasProfilePic = true
                }
            }
            if (hasProfilePic) {
                // photoKeys maps the picture key to the child id as text. A second child with the
                // same name and timestamp overwrites the earlier entry. A null id throws here.
                photoKeys[profilePicKey] = crianca.id!!.toString()
            }

            // The visibility flags come from the documents record, not from the child object, and
            // they are stored beside the document numbers they refer to.
            val documentosParcelable = DocumentosRepository.queryDocumentos(crianca, activity)

            // Values are copied as they are, nulls included. A null value in a map passed to
            // setValue leaves no field stored under that name.
            criancaMap["nome"] = crianca.nome
            criancaMap["genero"] = crianca.genero
            criancaMap["dataNascimento"] = crianca.dataNascimento
            criancaMap["dataNascimentoPrevista"] = crianca.dataNascimentoPrevista
            criancaMap["sangue"] = crianca.sangue
            criancaMap["timestamp"] = crianca.timestamp
            criancaMap["cpf"] = crianca.cpf
            criancaMap["rg"] = crianca.rg
            criancaMap["carteiraMedica"] = crianca.carteiraMedica
            criancaMap["numeroCarteiraSus"] = crianca.numeroCarteiraSus
            criancaMap["passaporte"] = crianca.passaporte
            criancaMap["id"] = crianca.id
            criancaMap["mostrarCpf"] = documentosParcelable.mostrarCpf
            criancaMap["mostrarRg"] = documentosParcelable.mostrarRg
            criancaMap["mostrarCarteiraMedica"] = documentosParcelable.mostrarCarteiraMedica
            criancaMap["mostrarCarteiraSus"] = documentosParcelable.mostrarCarteiraSus
            criancaMap["mostrarPassaporte"] = documentosParcelable.mostrarPassaporte

            val pesoParcelableList = WeightRepository.loadPesosByCrianca(crianca, activity)
            val pesoMap = HashMap<String, Any>()
            for (peso in pesoParcelableList) {
                val pesoSubMap = HashMap<String, Any?>()
                pesoSubMap["peso"] = peso.peso
                pesoSubMap["data"] = peso.data
                pesoSubMap["comentarios"] = peso.comentarios
                pesoSubMap["id"] = peso.id
                // Each record is keyed by its id as text, so id 42 becomes "42" and a null id
                // becomes "null". Records sharing an id overwrite each other, and the last one in
                // list order wins. The same keying is used by every record kind below.
                pesoMap[String.format("%s", peso.id)] = pesoSubMap
            }
            criancaMap["pesos"] = pesoMap

            val alturaParcelableList = AlturaRepository.listAlturas(crianca, activity)
            val alturaMap = HashMap<String, Any>()
            // orEmpty turns a null list into an empty one. An empty map stores no "alturas" node
            // at all, so it does not fail the write.
            for (altura in alturaParcelableList.orEmpty()) {
                val alturaSubMap = HashMap<String, Any?>()
                alturaSubMap["altura"] = altura.altura
                alturaSubMap["data"] = altura.data
                alturaSubMap["comentarios"] = altura.comentarios
                alturaSubMap["id"] = altura.id
                alturaMap[String.format("%s", altura.id)] = alturaSubMap
            }
            criancaMap["alturas"] = alturaMap

            val consultaParcelList = AppointmentRepository.loadConsultasByCrianca(crianca, activity)
            val consultaMap = HashMap<String, Any>()
            for (consulta in consultaParcelList) {
                val consultaSubMap = HashMap<String, Any?>()
                // Each appointment gets a fresh id from AppPrefs.nextId() before mapping. Both its
                // key and its "id" field use the new value, and the loaded object is changed as
                // well.
                consulta.id = AppPrefs.nextId()
                consultaSubMap["doutor"] = consulta.doutor
                consultaSubMap["endereco"] = consulta.endereco
                consultaSubMap["especialidade"] = consulta.especialidade
                consultaSubMap["hora"] = consulta.hora
                consultaSubMap["data"] = consulta.data
                consultaSubMap["hospital"] = consulta.hospital
                consultaSubMap["idMedico"] = consulta.idMedico
                consultaSubMap["comentarios"] = consulta.comentarios
                consultaSubMap["gravarAgenda"] = consulta.gravarAgenda
                consultaSubMap["id"] = consulta.id
                consultaMap[String.format("%s", consulta.id)] = consultaSubMap
            }
            criancaMap["consultas"] = consultaMap

            val alergiaParcelList = AlergiaRepository.queryAlergias(crianca, activity)
            val alergiaMap = HashMap<String, Any>()
            for (alergia in alergiaParcelList) {
                val alergiaSubMap = HashMap<String, Any?>()
                alergiaSubMap["substancia"] = alergia.substancia
                alergiaSubMap["sintomas"] = alergia.sintomas
                alergiaSubMap["tratamento"] = alergia.tratamento
                alergiaSubMap["comentarios"] = alergia.comentarios
                alergiaSubMap["id"] = alergia.id
                alergiaMap[String.format("%s", alergia.id)] = alergiaSubMap
            }
            criancaMap["alergias"] = alergiaMap

            val remedioParcelList = RemedioRepository.queryByCrianca(crianca, activity)
            val remedioMap = HashMap<String, Any>()
            for (remedio in remedioParcelList) {
                val remedioSubMap = HashMap<String, Any?>()
                remedioSubMap["aPartirDe"] = remedio.aPartirDe
                remedioSubMap["diasIntervalo"] = remedio.diasIntervalo
                // List values are flattened into strings joined by "======"
                var stringBuilderTemp = StringBuilder()

                // A null day list is treated as empty, so "diasSemanaLista" is written as ""
                // instead of being left out.
                val diasEspecificos = remedio.diasEspecificos ?: ArrayList<TipoDiasSemana>()

                for (dia in diasEspecificos) {
                    stringBuilderTemp.append(dia.descricao)
                    stringBuilderTemp.append("======")
                }
                remedioSubMap["diasSemanaLista"] = stringBuilderTemp.toString()

                stringBuilderTemp = StringBuilder()
                // Times are joined the same way, with a separator after every item. "08:00" and
                // "20:00" become "08:00======20:00======". horas is iterated without a null
                // fallback.
                for (hora in remedio.horas) {
                    stringBuilderTemp.append(hora)
                    stringBuilderTemp.append("======")
                }
                remedioSubMap["horasLista"] = stringBuilderTemp.toString()

                stringBuilderTemp = StringBuilder()
                // A null alarm id list is treated as empty, giving "" for "alarmesCodigoString".
                // Ids 7 and 9 give "7======9======".
                val idsAlarmes = remedio.idsAlarmes ?: ArrayList<Int>()

                for (idAlarme in idsAlarmes) {
                    stringBuilderTemp.append(idAlarme)
                    stringBuilderTemp.append("======")
                }
                remedioSubMap["alarmesCodigoString"] = stringBuilderTemp.toString()

                // The id is replaced with AppPrefs.nextLocalId before the key is built, so the key
                // and the "id" field both carry that new value.
                remedio.id = AppPrefs.nextLocalId
                remedioSubMap["tipoDosagem"] = remedio.tipoDosagem
                remedioSubMap["quantidadeDosagem"] = remedio.quantidadeDosagem
                remedioSubMap["frequencia"] = remedio.frequencia
                remedioSubMap["horaInicial"] = remedio.horaInicial
                remedioSubMap["continuo"] = remedio.continuo
                remedioSubMap["quantidadeDias"] = remedio.quantidadeDias
                remedioSubMap["tipoDias"] = remedio.tipoDias
                remedioSubMap["comentarios"] = remedio.comentarios
                remedioSubMap["notificar"] = remedio.notificar
                remedioSubMap["nome"] = remedio.nome
                remedioSubMap["id"] = remedio.id

                remedioMap[String.format("%s", remedio.id)] = remedioSubMap
            }
            criancaMap["remedio"] = remedioMap

            val mamadaParcelList = MamadaRepository.queryMamadas(crianca, activity)
            val mamadaMap = HashMap<String, Any>()
            // As with heights, a null feeding list becomes an empty map.
            for (mamada in mamadaParcelList.orEmpty()) {
                val mamadaSubMap = HashMap<String, Any?>()
                mamadaSubMap["seio"] = mamada.seio
                mamadaSubMap["hora"] = mamada.hora
                mamadaSubMap["data"] = mamada.data
                mamadaSubMap["tipo"] = mamada.tipo
                mamadaSubMap["ml"] = mamada.ml
                mamadaSubMap["dataInicio"] = mamada.dataInicio
                mamadaSubMap["horaInicio"] = mamada.horaInicio
                mamadaSubMap["comentarios"] = mamada.comentarios
                mamadaSubMap["id"] = mamada.id
                mamadaMap[String.format("%s", mamada.id)] = mamadaSubMap
            }
            criancaMap["mamada"] = mamadaMap

            val fraldaParcelList = FraldaRepository.queryFraldas(crianca, activity)
            val fraldaMap = HashMap<String, Any>()
            // Diaper records are written with the same field set as feeding records, so any field
            // these objects lack a value for is stored as null.
            for (fralda in fraldaParcelList) {
                val fraldaSubMap = HashMap<String, Any?>()
                fraldaSubMap["seio"] = fralda.seio
                fraldaSubMap["hora"] = fralda.hora
                fraldaSubMap["data"] = fralda.data
                fraldaSubMap["tipo"] = fralda.tipo
                fraldaSubMap["ml"] = fralda.ml
                fraldaSubMap["dataInicio"] = fralda.dataInicio
                fraldaSubMap["horaInicio"] = fralda.horaInicio
                fraldaSubMap["comentarios"] = fralda.comentarios
                fraldaSubMap["id"] = fralda.id
                fraldaMap[String.format("%s", fralda.id)] = fraldaSubMap
            }
            criancaMap["fralda"] = fraldaMap

            val troninhoParcelable = TroninhoRepository.queryTroninhos(crianca, activity)
            val troninhoMap = HashMap<String, Any>()
            // Potty records use that same field set, and each field is copied as read.
            for (troninho in troninhoParcelable) {
                val troninhoSubMap = HashMap<String, Any?>()
                troninhoSubMap["seio"] = troninho.seio
                troninhoSubMap["hora"] = troninho.hora
                troninhoSubMap["data"] = troninho.data
                troninhoSubMap["tipo"] = troninho.tipo
                troninhoSubMap["ml"] = troninho.ml
                troninhoSubMap["dataInicio"] = troninho.dataInicio
                troninhoSubMap["horaInicio"] = troninho.horaInicio
                troninhoSubMap["comentarios"] = troninho.comentarios
                troninhoSubMap["id"] = troninho.id
                troninhoMap[String.format("%s", troninho.id)] = troninhoSubMap
            }
            criancaMap["troninho"] = troninhoMap

            val circunferenciaParcelList = CircunferenciaRepository.queryCircunferenciasByChild(crianca, activity)
            val circunferenciaMap = HashMap<String, Any>()
            for (circunferencia in circunferenciaParcelList) {
                val circunferenciaSubMap = HashMap<String, Any?>()
                circunferenciaSubMap["circunferencia"] = circunferencia.circunferencia
                circunferenciaSubMap["data"] = circunferencia.data
                circunferenciaSubMap["comentarios"] = circunferencia.comentarios
                circunferenciaSubMap["id"] = circunferencia.id
                circunferenciaMap[String.format("%s", circunferencia.id)] = circunferenciaSubMap
            }
            criancaMap["circunferencia"] = circunferenciaMap

            val temperaturaParcelableList = TemperaturaRepository.queryTemperaturas(crianca, activity)
            val temperaturaMap = HashMap<String, Any>()
            for (temperatura in temperaturaParcelableList) {
                val temperaturaSubMap = HashMap<String, Any?>()
                // Temperature records also carry the medicine name and dosage given at that
                // reading.
                temperaturaSubMap["id"] = temperatura.id
                temperaturaSubMap["temperatura"] = temperatura.temperatura
                temperaturaSubMap["remedio"] = temperatura.remedio
                temperaturaSubMap["dosagem"] = temperatura.dosagem
                temperaturaSubMap["tipoDosagem"] = temperatura.tipoDosagem
                temperaturaSubMap["data"] = temperatura.data
                temperaturaSubMap["hora"] = temperatura.hora
                temperaturaSubMap["comentarios"] = temperatura.comentarios
                temperaturaMap[String.format("%s", temperatura.id)] = temperaturaSubMap
            }
            criancaMap["temperatura"] = temperaturaMap

            val banhoParcelList = BanhoRepository.getBanhosByCrianca(crianca, activity)
            val banhoMap = HashMap<String, Any>()
            for (banho in banhoParcelList) {
                val banhoSubMap = HashMap<String, Any?>()
                banhoSubMap["lavouCabelo"] = banho.lavouCabelo
                banhoSubMap["data"] = banho.data
                banhoSubMap["hora"] = banho.hora
                banhoSubMap["comentarios"] = banho.comentarios
                banhoSubMap["id"] = banho.id
                banhoMap[String.format("%s", banho.id)] = banhoSubMap
            }
            criancaMap["banho"] = banhoMap

            val sonoParcelableList = SonoRepository.querySonos(crianca, activity)
            val sonoMap = HashMap<String, Any>()
            for (sono in sonoParcelableList) {
                val sonoSubMap = HashMap<String, Any?>()
                sonoSubMap["dataInicio"] = sono.dataInicio
                sonoSubMap["horaInicio"] = sono.horaInicio
                sonoSubMap["dataFim"] = sono.dataFim
                sonoSubMap["horaFim"] = sono.horaFim
                sonoSubMap["comentarios"] = sono.comentarios
                sonoSubMap["id"] = sono.id
                sonoMap[String.format("%s", sono.id)] = sonoSubMap
            }
            criancaMap["sono"] = sonoMap

            val dentesParcelable = DenteRepository.getTeethByChild(crianca, activity)
            val denteMap = HashMap<String, Any>()
            for (dente in dentesParcelable) {
                val denteSubMap = HashMap<String, Any?>()
                denteSubMap["id"] = dente.id
                denteSubMap["nome"] = dente.nome
                denteSubMap["data"] = dente.data
                denteSubMap["comentarios"] = dente.comentarios
                denteMap[String.format("%s", dente.id)] = denteSubMap
            }
            criancaMap["dente"] = denteMap

            val notasParcelable = NotaRepository.getNotasByCrianca(crianca, activity)
            val notaMap = HashMap<String, Any>()
            for (nota in notasParcelable) {
                val notaSubMap = HashMap<String, Any?>()
                notaSubMap["id"] = nota.id
                notaSubMap["texto"] = nota.texto
                notaSubMap["data"] = nota.data
                notaSubMap["hora"] = nota.hora
                notaMap[String.format("%s", nota.id)] = notaSubMap
            }
            criancaMap["notas"] = notaMap

            val papinhaParcelList = PapinhaRepository.loadPapinhas(crianca, activity)
            val papinhaMap = HashMap<String, Any>()
            val papinhaFavoritosMap = HashMap<String, Any>()
            for (papinha in papinhaParcelList) {
                val papinhaSubMap = HashMap<String, Any?>()
                papinhaSubMap["id"] = papinha.id
                papinhaSubMap["data"] = papinha.data
                papinhaSubMap["hora"] = papinha.hora
                papinhaSubMap["categoria"] = papinha.categoria
                papinhaSubMap["comentarios"] = papinha.comentarios
                papinhaSubMap["ingredientes"] = papinha.ingredientes
                papinhaSubMap["modo_preparo"] = papinha.modo_preparo
                papinhaSubMap["codigo"] = papinha.codigo
                papinhaSubMap["titulo"] = papinha.titulo
                papinhaSubMap["quem_enviou"] = papinha.quem_enviou
                papinhaSubMap["para_que_idade"] = papinha.para_que_idade
                papinhaSubMap["nomeImagem"] = papinha.nomeImagem
                papinhaSubMap["bebida"] = papinha.bebida
                papinhaSubMap["tempo_preparo"] = papinha.tempo_preparo
                papinhaSubMap["aceitacao"] = papinha.aceitacao
                papinhaSubMap["isInternet"] = papinha.isInternet
                papinhaSubMap["isFavorito"] = papinha.isFavorito
                papinhaMap[String.format("%s", papinha.id)] = papinhaSubMap
                // The favourite copy is the same submap object that is stored in papinhaMap. Both
                // nodes receive identical data, under the same id key.
                if (papinha.isFavorito) {
                    papinhaFavoritosMap[String.format("%s", papinha.id)] = papinhaSubMap
                }
                // Local, non-favourite recipes with an image get their image handled separately
                if (!TextUtils.isEmpty(papinha.nomeImagem) &&
                    !papinha.isInternet &&
                    !papinha.isFavorito) {
                    // Only non-empty image names of local, non-favourite recipes reach here.
                    // ifNotNull passes the name to a PendingKeyAdder that holds this task.
                    ifNotNull(papinha.nomeImagem, PendingKeyAdder(this))
                }
            }
            criancaMap["papinha"] = papinhaMap
            criancaMap["papinha_favoritos"] = papinhaFavoritosMap

            val vacinaCriancaParcelable = VaccineRepository.queryVaccinesByChild(crianca, activity)
            val vacinaCriancaMap = HashMap<String, Any>()
            for (vacinaCrianca in vacinaCriancaParcelable) {
                val vacinaCriancaSubMap = HashMap<String, Any?>()

                val vacina = vacinaCrianca.vacina
                // The vaccine is looked up by the id on the child's vaccine entry, and 0L is used
                // when that entry has no vaccine.
                val vacinaParcelable = VaccineRepository.findVaccineById(vacina?.id ?: 0L, activity)
                // Entries whose vaccine cannot be found are left out of "vacina_crianca" entirely.
                // The name written comes from the looked-up vaccine rather than from the child's
                // entry.
                if (vacinaParcelable != null) {
                    vacinaCriancaSubMap["id"] = vacinaCrianca.id
                    vacinaCriancaSubMap["data"] = vacinaCrianca.data
                    vacinaCriancaSubMap["tomou"] = vacinaCrianca.tomou
                    vacinaCriancaSubMap["comentarios"] = vacinaCrianca.comentarios
                    vacinaCriancaSubMap["id_vacina"] = vacinaCrianca.vacina?.id
                    vacinaCriancaSubMap["nome"] = vacinaParcelable.nome
                    vacinaCriancaMap[String.format("%s", vacinaCrianca.id)] = vacinaCriancaSubMap
                }
            }
            criancaMap["vacina_crianca"] = vacinaCriancaMap

            val intercorrenciasParcelList = IntercorrenciaRepository.queryIntercorrencias(crianca, activity)
            val intercorrenciaMap = HashMap<String, Any>()
            for (intercorrencia in intercorrenciasParcelList.orEmpty()) {
                val intercorrenciaSubMap = HashMap<String, Any?>()
                val fotoBuilder = StringBuilder()
                intercorrenciaSubMap["id"] = intercorrencia.id
                intercorrenciaSubMap["data"] = intercorrencia.data
                intercorrenciaSubMap["descricao"] = intercorrencia.descricao
                intercorrenciaSubMap["comentarios"] = intercorrencia.comentarios
                intercorrenciaSubMap["tratamento"] = intercorrencia.tratamento
                intercorrenciaSubMap["febre"] = intercorrencia.febre
                // Photo names are stored as one string separated by "-----"
                val fotos = if (!TextUtils.isEmpty(intercorrencia.foto1)) {
                    // "a.jpg-----b.jpg-----" splits into "a.jpg", "b.jpg" and a trailing "".
                    // dropLastWhile removes trailing empties only, so an empty part in the middle
                    // survives the split.
                    intercorrencia.foto1!!
                                  .split("-----".toRegex())
                                  .dropLastWhile { it.isEmpty() }
                                  .toTypedArray()
                } else {
                    arrayOf<String>()
                }
                for (foto in fotos) {
                    // Empty parts are skipped. Each photo is registered in photoKeys under its
                    // name with the incident prefix stripped by FirebaseUtil, and the full name is
                    // kept as the value.
                    if (!TextUtils.isEmpty(foto)) {
                        photoKeys[FirebaseUtil.stripIntercorrenciaPrefix(foto)] = foto
                        fotoBuilder.append(foto).append("-----")
                    }
                }
                // The string is rebuilt with a separator after each kept photo, so
                // "a.jpg-----b.jpg" is stored as "a.jpg-----b.jpg-----". It is "" when there are
                // no photos.
                intercorrenciaSubMap["foto1"] = fotoBuilder.toString()
                intercorrenciaMap[String.format("%s", intercorrencia.id)] = intercorrenciaSubMap
            }
            criancaMap["intercorrencias"] = intercorrenciaMap

            // setValue replaces everything under usuarios/{userId}/criancas/{childId} with this
            // map, so any data there that is not in the map is removed. The listener is registered
            // with the activity, so it is removed if the activity stops before the write
            // completes.
            val firebaseDatabase = FirebaseDatabase.getInstance()
            firebaseDatabase.
                    reference.
                    child("usuarios").
                    child(userId).
                    child("criancas").
                    child(String.format("%s", crianca.id)).
                    setValue(criancaMap).addOnCompleteListener(activity, UploadCompletionListener(this, crianca))
        }
    }
}
