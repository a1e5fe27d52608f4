/*
 * Holds one medication schedule: name, start date and time, dosage, frequency, dose hours, alarm
 * ids, duration, weekday or interval rule and the linked child. It moves between Android
 * components as a Parcel. writeToParcel and Creator.createFromParcel must handle the same fields
 * in the same order, with int flags marking null lists and a null child. Getters parse the
 * fixed-position start date and time strings. horasFormatadas, duracaoFormatada and toString build
 * Portuguese display text from these fields, and equals and hashCode are written out over every
 * constructor field.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import java.util.Locale

/**
 * POJO que representa um [Remedio]. Instâncias da mesma podem ser serializadas via
 * [android.os.Parcelable]
 */
@SuppressLint("ParcelCreator")
data class RemedioParcelable(var id: Long = 0L, var nome: String? = null,
                             var aPartirDe: String? = null,
                             var horaInicial: String? = null,
                             var diasEspecificos: ArrayList<TipoDiasSemana>? = ArrayList(),
                             var diasSemanaLista: String? = null,

                             var diasIntervalo: Int = 0,

                             var tipoDosagem: Int = 0,

                             var quantidadeDosagem: Float = 0F,

                             var frequencia: Int = 0,

                             var horas: ArrayList<String> = ArrayList(),
                             var horasLista: String? = null,


                             var idsAlarmes: ArrayList<Int>? = ArrayList(),
                             var alarmesCodigoString: String? = null,
                             var continuo: Boolean = false,
                             var quantidadeDias: Int = 0,
                             var tipoDias: Int = 0,
                             var notificar: Boolean = true,
                             var crianca: CriancaParcelable? = CriancaParcelable()) :
        ZenlaFenModel(), Parcelable {

    /**
     * REMEDIO is a string constant for callers to use as a key; CREATOR is the entry point the
     * Parcelable framework uses to rebuild instances.
     */
    companion object {
        const val REMEDIO = "br.com.zenlafen.meubebe.remedio_parc"
        const val SEPARATOR = "======"
        @JvmField
        val CREATOR: Parcelable.Creator<RemedioParcelable> = Creator()
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read.
     */
    class Creator : Parcelable.Creator<RemedioParcelable> {
        override fun createFromParcel(parcel: Parcel): RemedioParcelable {
            return RemedioParcelable(
                    id = parcel.readLong(),
                    nome = parcel.readString(),
                    aPartirDe = parcel.readString(),
                    horaInicial = parcel.readString(),
                    diasEspecificos = if (parcel.readInt() != 0) {
                        // The int just read is a presence flag, where 0 means writeToParcel saw a
                        // null list. After the flag come the size and then one enum name per
                        // entry.
                        val size = parcel.readInt()
                        val result: ArrayList<TipoDiasSemana> = ArrayList(size)
                        // Counting down from size to 1 still runs exactly size times, and entries
                        // keep their written order because the parcel is read sequentially.
                        for (i in size downTo 1) {
                            // Entries are stored by enum constant name, so valueOf throws
                            // IllegalArgumentException if the name matches no constant of
                            // TipoDiasSemana.
                            result.add(TipoDiasSemana.valueOf(parcel.readString()!!))
                        }
                        result
                    } else null,
                    diasSemanaLista = parcel.readString(),
                    diasIntervalo = parcel.readInt(),
                    tipoDosagem = parcel.readInt(),
                    quantidadeDosagem = parcel.readFloat(),
                    frequencia = parcel.readInt(),
                    horas = parcel.readInt().let { size ->
                        ArrayList<String>(size).apply {
                            // horas is non-null, so it has no presence flag, only a size followed
                            // by that many strings. The !! throws if a null string was written
                            // into the list.
                            repeat(size) { add(parcel.readString()!!) }
                        }
                    },
                    horasLista = parcel.readString(),
                    idsAlarmes = if (parcel.readInt() != 0) parcel.readInt().let { size ->
                        ArrayList<Int>(size).apply {
                            // Same layout as diasEspecificos: a presence flag, then the size, then
                            // one int per alarm id.
                            repeat(size) {
                                add(parcel.readInt())
                            }
                        }
                    } else null,
                    alarmesCodigoString = parcel.readString(),
                    continuo = parcel.readInt() != 0,
                    quantidadeDias = parcel.readInt(),
                    tipoDias = parcel.readInt(),
                    notificar = parcel.readInt() != 0,
                    crianca = if (parcel.readInt() != 0)
                        CriancaParcelable.CREATOR.createFromParcel(parcel) else null
            )
        }

        /**
         * Required by Parcelable.Creator; returns an array of nulls of the given size.
         */
        override fun newArray(size: Int): Array<RemedioParcelable?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * aPartirDe must be non-null and follow a dd?MM?yyyy layout with one separator character at
     * indexes 2 and 5. The day is taken from characters 0–1, the month from 3–4 and the year from
     * 6–9.
     */
    val dia: Int
        get() = aPartirDe!!.substring(0, 2).toInt()

    /**
     * Subtracts 1 so the month is zero-based: "03" in characters 3–4 gives 2.
     */
    val mes: Int
        get() = aPartirDe!!.substring(3, 5).toInt() - 1

    val ano: Int
        get() = aPartirDe!!.substring(6, 10).toInt()

    /**
     * horaInicial must be non-null with hour in characters 0–1 and minutes in 3–4. For example,
     * "08:30" gives hora 8 and minutos 30.
     */
    val hora: Int
        get() = horaInicial!!.substring(0, 2).toInt()

    val minutos: Int
        get() = horaInicial!!.substring(3, 5).toInt()

    /**
     * Appends each hour followed by ", ", then cuts the last two characters. For example,
     * ["08:00", "20:00"] gives "Tomar às 08:00, 20:00".
     */
    fun horasFormatadas(): String {
        val builder = StringBuilder("Tomar às ")
        for (hora in horas) {
            builder.append(hora).append(", ")
        }

        return builder.toString().substring(0, builder.toString().length - 2)
    }

    /**
     * Every branch leaves two trailing characters that the final substring removes. These are the
     * double space after "dias", the ", " after the last weekday, or the ". " after the interval
     * text.
     */
    fun duracaoFormatada(): String {
        val builder = StringBuilder()

        builder.append("Tomar durante ")
                .append(quantidadeDias)
                .append(" dias  ")

        // tipoDias 2 lists the chosen weekdays from diasEspecificos. tipoDias 3 describes an
        // every-N-days interval from diasIntervalo. Any other value prints only the day count.
        if (tipoDias == 2) {
            builder.append(" às ")
            val size =
                    if (diasEspecificos.isNullOrEmpty()) 0 else diasEspecificos!!.size
            var i = 1
            for (tipoDiasSemana in diasEspecificos ?: ArrayList<TipoDiasSemana>()) {
                // Before the last item of a list with two or more entries, " e " is inserted
                // instead of a comma. For example, three weekdays A, B, C give "As, Bs e Cs, "
                // before the trim.
                if (i == size && size > 1) builder.append(" e ")
                builder.append(tipoDiasSemana.descricao)
                builder.append("s")

                // The comma is skipped only after the second-to-last item, because that item is
                // followed by " e ". The comma after the last item is removed by the final
                // substring.
                if (i != size - 1) {
                    builder.append(", ")
                }
                i++
            }
        } else if (tipoDias == 3) {
            builder.append(" e de ")
                    .append(diasIntervalo)
                    .append(" em ")
                    .append(diasIntervalo)
                    .append(" dias. ")
        }

        // The - 2 assumes at least two characters were appended after "Tomar durante "; the base
        // text always supplies them.
        return builder.toString().substring(0, builder.toString().length - 2)
    }

    /**
     * Returns an empty string when nome is null or empty. Otherwise it builds multi-line text:
     * name, dosage, frequency, start date, then either the list of hours or the single start time,
     * then continuous use or the duration rule.
     */
    override fun toString(): String {
        if (TextUtils.isEmpty(nome)) {
            return ""
        }
        val builder = StringBuilder()
        builder.append("Nome: ").append(nome).append(" ")
        builder.append("Dosagem: ").append(quantidadeDosagem)
                .append(" ")
                .append(TipoDosagem[tipoDosagem].descricao.lowercase(Locale.getDefault()))
                .append(" ")

        // Adds "de " before the description only for the every-N-hours frequency codes listed
        // here.
        if (frequencia == TipoFrequencia.DUAS_EM_DUAS.codigo || frequencia == TipoFrequencia.TRES_EM_TRES.codigo || frequencia == TipoFrequencia.QUATRO_EM_QUATRO.codigo || frequencia == TipoFrequencia.SEIS_EM_SEIS.codigo || frequencia == TipoFrequencia.OITO_EM_OITO.codigo || frequencia == TipoFrequencia.DOZE_EM_DOZE.codigo) {
            builder.append("de ")
        }

        builder.append(TipoFrequencia[frequencia].descricao.lowercase(Locale.getDefault()))
                .append(".\nInício em:\n")
                .append(aPartirDe)
        // For these frequency codes each stored hour is listed on its own line; every other
        // frequency shows only horaInicial.
        if (frequencia == TipoFrequencia.DUAS_VEZES_POR_DIA.codigo || frequencia == TipoFrequencia.TRES_VEZES_POR_DIA.codigo || frequencia == TipoFrequencia.QUATRO_EM_QUATRO.codigo) {
            builder.append("\nHoras ")
            for (hora in horas) {
                builder.append("\n - ").append(hora)
            }
        } else {
            builder.append(" às ").append(horaInicial)
        }

        // Continuous use skips the duration, weekday and interval text entirely.
        if (continuo) {
            builder.append(". \nUso contínuo.")
        } else {
            builder.append(" \nDurante ").append(quantidadeDias).append(" dias ")
            if (tipoDias == 2) {
                builder.append("\nNos dias ")
                for (tipoDiasSemana in diasEspecificos ?: ArrayList<TipoDiasSemana>()) {
                    builder.append("\n - ").append(tipoDiasSemana.descricao).append("s")
                }
            } else if (tipoDias == 3) {
                builder.append("e a cada ").append(diasIntervalo).append(" dias.")
            }
        }

        return builder.toString()
    }

    override fun describeContents(): Int = 0

    /**
     * Compares every constructor field. The Float goes through compareTo, so NaN equals NaN but
     * 0.0 and -0.0 are different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemedioParcelable) return false

        if (id != other.id) return false
        if (nome != other.nome) return false
        if (aPartirDe != other.aPartirDe) return false
        if (horaInicial != other.horaInicial) return false
        if (diasEspecificos != other.diasEspecificos) return false
        if (diasSemanaLista != other.diasSemanaLista) return false
        if (diasIntervalo != other.diasIntervalo) return false
        if (tipoDosagem != other.tipoDosagem) return false
        if (quantidadeDosagem.compareTo(other.quantidadeDosagem) != 0) return false
        if (frequencia != other.frequencia) return false
        if (horas != other.horas) return false
        if (horasLista != other.horasLista) return false
        if (idsAlarmes != other.idsAlarmes) return false
        if (alarmesCodigoString != other.alarmesCodigoString) return false
        if (continuo != other.continuo) return false
        if (quantidadeDias != other.quantidadeDias) return false
        if (tipoDias != other.tipoDias) return false
        if (notificar != other.notificar) return false
        if (crianca != other.crianca) return false

        return true
    }

    /**
     * Combines the same fields that equals compares, using the usual multiply-by-31 scheme, so
     * equal instances produce equal hashes. Float.hashCode follows the same bit-based rules as
     * compareTo.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (nome?.hashCode() ?: 0)
        result = 31 * result + (aPartirDe?.hashCode() ?: 0)
        result = 31 * result + (horaInicial?.hashCode() ?: 0)
        result = 31 * result + (diasEspecificos?.hashCode() ?: 0)
        result = 31 * result + (diasSemanaLista?.hashCode() ?: 0)
        result = 31 * result + diasIntervalo
        result = 31 * result + tipoDosagem
        result = 31 * result + quantidadeDosagem.hashCode()
        result = 31 * result + frequencia
        result = 31 * result + horas.hashCode()
        result = 31 * result + (horasLista?.hashCode() ?: 0)
        result = 31 * result + (idsAlarmes?.hashCode() ?: 0)
        result = 31 * result + (alarmesCodigoString?.hashCode() ?: 0)
        result = 31 * result + (if (continuo) 1 else 0)
        result = 31 * result + quantidadeDias
        result = 31 * result + tipoDias
        result = 31 * result + (if (notificar) 1 else 0)
        result = 31 * result + (crianca?.hashCode() ?: 0)
        return result
    }

    /**
     * Writes the layout that Creator.createFromParcel reads back field by field; flags is not used
     * except when passing 0 to the child.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(nome)
        parcel.writeString(aPartirDe)
        parcel.writeString(horaInicial)
        // Writes 1 followed by the size and each enum name, or a single 0 for a null list. The
        // reader depends on this flag to tell a null list from an empty one.
        if (diasEspecificos != null) {
            parcel.writeInt(1)
            parcel.writeInt(diasEspecificos!!.size)
            diasEspecificos!!.forEach {
                parcel.writeString(it.name)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(diasSemanaLista)
        parcel.writeInt(diasIntervalo)
        parcel.writeInt(tipoDosagem)
        parcel.writeFloat(quantidadeDosagem)
        parcel.writeInt(frequencia)
        // horas always writes its size with no flag; an empty list writes 0 and no entries.
        parcel.writeInt(horas.size)
        for (hora in horas) {
            parcel.writeString(hora)
        }
        parcel.writeString(horasLista)
        if (idsAlarmes != null) {
            parcel.writeInt(1)
            parcel.writeInt(idsAlarmes!!.size)
            for (idAlarme in idsAlarmes!!) {
                parcel.writeInt(idAlarme)
            }
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(alarmesCodigoString)
        parcel.writeInt(if (continuo) 1 else 0)
        parcel.writeInt(quantidadeDias)
        parcel.writeInt(tipoDias)
        parcel.writeInt(if (notificar) 1 else 0)
        // Writes 1 and then the child's own fields inline. Reading them back relies on
        // CriancaParcelable.CREATOR consuming exactly what this call writes.
        if (crianca != null) {
            parcel.writeInt(1)
            crianca!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
