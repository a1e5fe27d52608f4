/*
 * Holds a child's profile and flattens it into a Parcel. Nullable numeric and boolean fields
 * cannot be written directly, so writeToParcel puts an int flag before each one (1 present, 0
 * null) and writes the value only when it is present. Creator reads the flag first and reads the
 * value only when the flag is non-zero. Strings go straight through writeString, which carries
 * null itself. The two secondary constructors fill the trailing fields with fixed defaults and
 * delegate to the primary constructor.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class CriancaParcelable(
        var id: Long? = 0L,
        var nome: String?,
        var genero: Int? = 0,
        var sangue: Long? = 0L,
        var dataNascimento: String? = "",
        var dataNascimentoPrevista: String? = "",
        var cpf: String? = "",
        var rg: String? = "",
        var carteiraMedica: String? = "",
        var numeroCarteiraSus: String? = "",
        var passaporte: String? = "",
        var timestamp: String? = "",
        var isCompartilhado: Boolean? = false,
        var usuarioCrianca: String? = "",
        var maternidade: String? = "",
        var horaNascimento: String? = "",
        var parto: Long? = 0L,
        var quemRealizouParto: String? = ""
        ) : Parcelable {

    /**
     * Covers the first twelve fields. The remaining six get isCompartilhado false, parto 0 and
     * empty strings.
     */
    constructor(
            id: Long? = 0L,
            nome: String? = "",
            genero: Int? = 0,
            sangue: Long? = 0L,
            dataNascimento: String? = "",
            dataNascimentoPrevista: String? = "",
            cpf: String? = "",
            rg: String? = "",
            carteiraMedica: String? = "",
            numeroCarteiraSus: String? = "",
            passaporte: String? = "",
            timestamp: String? = ""
    ) : this(id, nome, genero, sangue, dataNascimento, dataNascimentoPrevista, cpf, rg, carteiraMedica,
            numeroCarteiraSus, passaporte, timestamp, false, "", "", "", 0L, "")

    /**
     * Every field starts empty or zero, with nome as an empty string rather than null.
     */
    constructor() : this(0L, "", 0, 0L, "", "", "", "", "", "", "", "", false, "", "", "", 0L, "")

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The sequence written here, including every presence flag, is the format that
     * createFromParcel walks. ConsultaParcelable also relies on it when it nests this record, so
     * both sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id
        if (id != null) {
            // For example, id 5 writes int 1 and then long 5. A null id writes only int 0, so the
            // reader must not read a long for it.
            parcel.writeInt(1)
            parcel.writeLong(id!!)
        } else {
            parcel.writeInt(0)
        }

        // nome
        parcel.writeString(nome)

        // genero
        if (genero != null) {
            parcel.writeInt(1)
            parcel.writeInt(genero!!)
        } else {
            parcel.writeInt(0)
        }

        // sangue
        if (sangue != null) {
            parcel.writeInt(1)
            parcel.writeLong(sangue!!)
        } else {
            parcel.writeInt(0)
        }

        // dataNascimento
        parcel.writeString(dataNascimento)
        parcel.writeString(dataNascimentoPrevista)
        parcel.writeString(cpf)
        parcel.writeString(rg)
        parcel.writeString(carteiraMedica)
        parcel.writeString(numeroCarteiraSus)
        parcel.writeString(passaporte)
        parcel.writeString(timestamp)

        // isCompartilhado
        if (isCompartilhado != null) {
            parcel.writeInt(1)
            // This field uses two ints, presence and then value. Null gives [0], true gives [1, 1]
            // and false gives [1, 0].
            if (isCompartilhado!!) parcel.writeInt(1) else parcel.writeInt(0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(usuarioCrianca)
        parcel.writeString(maternidade)
        parcel.writeString(horaNascimento)

        // parto
        if (parto != null) {
            parcel.writeInt(1)
            parcel.writeLong(parto!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(quemRealizouParto)
    }

    class Creator : Parcelable.Creator<CriancaParcelable> {
        override fun createFromParcel(parcel: Parcel): CriancaParcelable {

            // Each line reads in write order. The flag is read in the if condition before the
            // branch runs, so the value is consumed only when the flag was non-zero.
            val id               = if (parcel.readInt() != 0) parcel.readLong() else null
            val nome             = parcel.readString()
            val genero           = if (parcel.readInt() != 0) parcel.readInt() else null
            val sangue           = if (parcel.readInt() != 0) parcel.readLong() else null
            val dataNascimento   = parcel.readString()
            val dataNascimentoPrevista = parcel.readString()
            val cpf              = parcel.readString()
            val rg               = parcel.readString()
            val carteiraMedica   = parcel.readString()
            val numeroCarteiraSus = parcel.readString()
            val passaporte       = parcel.readString()
            val timestamp        = parcel.readString()
            // Reads the second int only after a non-zero flag and turns it back into a Boolean. A
            // zero flag yields null.
            val isCompartilhado  = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val usuarioCrianca   = parcel.readString()
            val maternidade      = parcel.readString()
            val horaNascimento   = parcel.readString()
            val parto            = if (parcel.readInt() != 0) parcel.readLong() else null
            val quemRealizouParto = parcel.readString()

            // Passes all eighteen values by position to the primary constructor, so the argument
            // order must match its parameter list.
            return CriancaParcelable(id,
                                     nome,
                                     genero,
                                     sangue,
                                     dataNascimento,
                                     dataNascimentoPrevista,
                                     cpf,
                                     rg,
                                     carteiraMedica,
                                     numeroCarteiraSus,
                                     passaporte,
                                     timestamp,
                                     isCompartilhado,
                                     usuarioCrianca,
                                     maternidade,
                                     horaNascimento,
                                     parto,
                                     quemRealizouParto)
        }

        override fun newArray(size: Int): Array<CriancaParcelable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * This is the static CREATOR field the Parcelable contract requires. ConsultaParcelable
         * also calls it directly to read a nested child.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CriancaParcelable> = Creator()
    }
}
