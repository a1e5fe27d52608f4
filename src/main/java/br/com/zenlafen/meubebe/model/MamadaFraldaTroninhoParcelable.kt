/*
 * Represents one baby-care record that is a feeding, a diaper change or a potty entry. The numeric
 * Tipo code is stored as a string in tipo, and seio holds either the breast/bottle code or the
 * diaper-content code, depending on tipo. dataHora caches the Calendar that
 * DateUtils.helper.combineDateAndTime builds from data and hora. It is computed at creation by the
 * secondary constructor and must be refreshed through atualizarDataHora after either string
 * changes. getDescricao builds a localized label from tipo and seio, the nested comparator orders
 * records by date and time, and writeToParcel and Creator must keep the same field sequence.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import java.util.Calendar
import java.util.Comparator

@SuppressLint("ParcelCreator")
class MamadaFraldaTroninhoParcelable(
        var id: Long = 0,
        var hora: String? = null,
        var data: String? = null,
        var horaInicio: String? = null,
        var dataInicio: String? = null,
        var tipo: String? = null,
        var seio: Int = 0,
        var ml: String? = null,
        var dataHora: Calendar? = null,
        var crianca: CriancaParcelable? = null,
        override var comentarios: String? = null
) : ZenlaFenModel(comentarios), Parcelable {

    /**
     * @param hora              A hora da mamada
     * @param data              A data da mamada
     * @param seio              pode ser tanto o lado (peito) da mamada quanto o conteúdo da fralda
     * @param tipo              : tipo do registro: [Tipo.MAMADA, Tipo.TRONINHO, Tipo.FRALDA]
     */
    constructor(hora: String, data: String, seio: Int, tipo: Int) : this(
            hora = hora,
            data = data,
            tipo = tipo.toString(),
            seio = seio,
            dataHora = DateUtils.helper.combineDateAndTime(data, hora))

    /**
     * Deve-se chamar esse método sempre que o atributo data ou hora forem alterados.
     */
    fun atualizarDataHora() {
        // Both data and hora are asserted non-null, so this throws NullPointerException if either
        // is missing; set both before calling.
        this.dataHora = DateUtils.helper.combineDateAndTime(this.data!!, this.hora!!)
    }

    /**
     * Picks string resources from the parsed tipo code and then from seio, so the same seio value
     * means different things per type.
     */
    fun getDescricao(context: Context): String {
        var descricao = ""

        // tipo is kept as text and parsed here. A null tipo throws at the assertion and
        // non-numeric text throws NumberFormatException. For example "3" selects the FRALDA branch
        // and "2" (TRONINHO) reaches the final else.
        val tipo = Integer.parseInt(this.tipo!!)
        when (tipo) {
            Tipo.FRALDA -> {
                // Here seio holds the diaper content; FRALDA_VAZIA (0) and any unlisted value get
                // the plain diaper label with no suffix.
                when (this.seio) {
                    MamadaFraldaTroninhoParcelable.FRALDA_COCO -> descricao = context.getString(R.string.menu_fralda) + " (" + context.getString(R.string.fralda_coco) + ")"
                    MamadaFraldaTroninhoParcelable.FRALDA_XIXI_E_COCO -> descricao = context.getString(R.string.menu_fralda) + " (" + context.getString(R.string.fralda_xixi_coco) + ")"
                    MamadaFraldaTroninhoParcelable.FRALDA_XIXI -> descricao = context.getString(R.string.menu_fralda) + " (" + context.getString(R.string.fralda_xixi) + ")"
                    else -> descricao = context.getString(R.string.menu_fralda)
                }
            }

            // For feedings seio holds the side; for example seio 2 matches SEIO_ESQUERDO and
            // yields the left-breast label, while 0 or any unknown value gives the generic feeding
            // label.
            MamadaFraldaTroninhoParcelable.Tipo.MAMADA -> when (this.seio) {
                MamadaFraldaTroninhoParcelable.SEIO_ESQUERDO -> descricao = context.getString(R.string.mamada_seio_esquerdo)
                MamadaFraldaTroninhoParcelable.SEIO_DIREITO -> descricao = context.getString(R.string.mamada_seio_direito)
                MamadaFraldaTroninhoParcelable.MAMADEIRA -> {
                    descricao = context.getString(R.string.mamada_mamadeira)
                    // The amount is appended only when ml is non-empty and not "0"; ml "120" gives
                    // the bottle label plus " (120ml)", while null, "" or "0" leave the label
                    // bare.
                    if (!TextUtils.isEmpty(this.ml) && this.ml != "0") {
                        descricao += " (" + this.ml + "ml)"
                    }
                }

                else -> descricao = context.getString(R.string.menu_mamada)
            }

            // Qualquer outro tipo é tratado como troninho
            else -> descricao = context.getString(R.string.menu_troninho)
        }

        return descricao
    }

    /**
     * Codes stored as strings in tipo; TRONINHO has no branch of its own in getDescricao and is
     * handled by its else.
     */
    interface Tipo {

        companion object {

            const val MAMADA = 1
            const val TRONINHO = 2
            const val FRALDA = 3
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is id, hora, data, horaInicio, dataInicio, tipo, seio, ml, dataHora, crianca
     * marker and body, comentarios. Creator reads positionally in this same order, so moving or
     * adding a field here without changing createFromParcel shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(hora)
        dest.writeString(data)
        dest.writeString(horaInicio)
        dest.writeString(dataInicio)
        dest.writeString(tipo)
        dest.writeInt(seio)
        dest.writeString(ml)
        // The Calendar travels as a Serializable, so a null dataHora is written and read back as
        // null.
        dest.writeSerializable(dataHora)

        // An int marker (1 or 0) precedes the nested record so the reader knows whether
        // CriancaParcelable fields follow before comentarios.
        if (crianca != null) {
            dest.writeInt(1)
            crianca!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(comentarios)
    }

    /**
     * Orders newest first by rebuilding each record's date-time from data and hora rather than
     * using the cached dataHora.
     */
    class MamadaFraldaTroninhoDateTimeComparator : Comparator<MamadaFraldaTroninhoParcelable> {

        override fun compare(ordenacao1: MamadaFraldaTroninhoParcelable?,
                             ordenacao2: MamadaFraldaTroninhoParcelable?): Int {
            var dateDiff = 0

            // If either record is null, has empty data or hora, or fails to combine, the result
            // stays 0 and the pair counts as equal.
            if (ordenacao1 != null && ordenacao2 != null && !TextUtils.isEmpty(ordenacao2.data) && !TextUtils.isEmpty(ordenacao2.hora) && !TextUtils.isEmpty(ordenacao1.data) && !TextUtils.isEmpty(ordenacao1.hora)) {
                val dateTime2 = DateUtils.helper.combineDateAndTime(ordenacao2.data!!, ordenacao2.hora!!)

                val dateTime1 = DateUtils.helper.combineDateAndTime(ordenacao1.data!!, ordenacao1.hora!!)

                if (dateTime1 != null && dateTime2 != null) {
                    // Comparing the second against the first reverses natural order: if ordenacao1
                    // is later, dateTime2 is smaller, the result is negative and ordenacao1 sorts
                    // first.
                    dateDiff = dateTime2.compareTo(dateTime1)
                }
            }

            return dateDiff
        }

    }

    /**
     * Reads values straight into the primary constructor's positional arguments, and a non-zero
     * marker int makes it delegate the nested record to CriancaParcelable.CREATOR.
     */
    class Creator : Parcelable.Creator<MamadaFraldaTroninhoParcelable> {

        override fun createFromParcel(`in`: Parcel): MamadaFraldaTroninhoParcelable {
            return MamadaFraldaTroninhoParcelable(
                    `in`.readLong(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readInt(),
                    `in`.readString(),
                    `in`.readSerializable() as Calendar?,
                    if (`in`.readInt() != 0) CriancaParcelable.CREATOR.createFromParcel(`in`) else null,
                    `in`.readString())
        }

        override fun newArray(size: Int): Array<MamadaFraldaTroninhoParcelable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        const val MAMADA_FRALDA_TRONINHO = "mamadafraldatroninho_parc"
        const val TIPO = "tipo_mamada_parc"
        const val EXTRA = "MAMADA_EXTRA"

        /**
         * Diaper-content codes and the side codes below share the numbers 1 to 3 because both live
         * in seio; tipo decides which set applies.
         */
        const val FRALDA_VAZIA = 0
        const val FRALDA_XIXI = 1
        const val FRALDA_COCO = 2
        const val FRALDA_XIXI_E_COCO = 3
        const val SEIO_DIREITO = 1
        const val SEIO_ESQUERDO = 2
        const val MAMADEIRA = 3
        const val EXTRA_ID_CRIANCA = "EXTRA_ID_CRIANCA"

        @JvmField
        val CREATOR: Parcelable.Creator<MamadaFraldaTroninhoParcelable> = Creator()
    }
}
