/*
 * Pairs a child with a vaccine record (date, taken flag, comments, name) and moves it through an
 * Android Parcel, writing nested objects after a 1 or 0 presence flag that CREATOR reads back in
 * the same order; equality and hashing use only the vaccine id.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class VacinaCriancaParcelable(
    var id: Long = 0,
    var data: String? = null,
    var tomou: Boolean = false,
    var comentarios: String? = null,
    var crianca: CriancaParcelable? = null,
    var vacina: VacinaParcelable? = null,
    var nome: String? = null
) : Parcelable {

    /**
     * Starts with empty child and vaccine objects instead of nulls; all other fields keep their
     * defaults.
     */
    constructor() : this(crianca = CriancaParcelable(), vacina = VacinaParcelable())

    /**
     * Takes tomou as an Int, where only 1 means true (2 gives false), gives a fresh empty child
     * and leaves nome null.
     */
    constructor( id: Long, data: String, tomou: Int, comentarios: String, vacina: VacinaParcelable) :
            this(
        id, data, tomou == 1, comentarios, CriancaParcelable(), vacina
    )

    // Two entries are equal when they refer to the same vaccine id
    override fun equals(other: Any?): Boolean {
        // Both ids are formatted with %s, so a missing vacina becomes "null" and two entries
        // lacking vacina are equal; id, data and crianca are ignored.
        return if (other !is VacinaCriancaParcelable) {
            false
        } else String.format("%s", other.vacina?.id) == String.format("%s", vacina?.id)
    }

    /**
     * Hashes the same formatted id that equals compares, so equal entries share a hash.
     */
    override fun hashCode(): Int {
        return String.format("%s", vacina?.id).hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(data)
        parcel.writeInt(if (tomou) 1 else 0)
        parcel.writeString(comentarios)
        // Without this flag a null nested object could not be told apart from written data when
        // reading.
        if (crianca != null) {
            parcel.writeInt(1)
            crianca?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (vacina != null) {
            parcel.writeInt(1)
            vacina?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(nome)
    }

    override fun toString(): String {
        return "VacinaCriancaParcelable{" +
                "id=" + id +
                ", data='" + data + '\'' +
                ", tomou=" + tomou +
                ", comentarios='" + comentarios + '\'' +
                ", crianca=" + crianca +
                ", vacina=" + vacina +
                ", nome='" + nome + '\'' +
                '}'
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VacinaCriancaParcelable> =
            object : Parcelable.Creator<VacinaCriancaParcelable> {
                // A nonzero flag, not only 1, makes the nested CREATOR read the next bytes.
                override fun createFromParcel(parcel: Parcel): VacinaCriancaParcelable {
                    return VacinaCriancaParcelable(
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        if (parcel.readInt() != 0)
                            CriancaParcelable.CREATOR.createFromParcel(parcel) else null,
                        if (parcel.readInt() != 0)
                            VacinaParcelable.CREATOR.createFromParcel(parcel) else null,
                        parcel.readString()
                    );
                }

                override fun newArray(size: Int): Array<VacinaCriancaParcelable?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
