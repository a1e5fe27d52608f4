/*
 * Holds a weight entry with a float peso, a date string, an optional nested CriancaParcelable and
 * a preformatted weight string. The secondary constructors attach a new CriancaParcelable, while
 * the primary defaults leave it null. In the parcel, pesoFormatado comes after the nested record,
 * so the reader must consume the whole crianca block before reading it.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class PesoParcelable(
        var id: Long = 0,
        var peso: Float = 0.toFloat(),
        var data: String? = null,
        var crianca: CriancaParcelable? = null,
        var pesoFormatado: String? = null
) : ZenlaFenModel(), Parcelable {

    constructor(id: Long, peso: Float, data: String) : this(id, peso, data, CriancaParcelable())

    constructor() : this(crianca = CriancaParcelable())

    /**
     * Uses the float's default text form; peso 3.5 with data "x" gives "3.5kg - x".
     */
    override fun toString(): String {
        return this.peso!!.toString() + "kg - " + this.data
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel order is id, peso, data, crianca marker and body, pesoFormatado; Creator relies on
     * that exact sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeFloat(peso)
        dest.writeString(data)

        // The int marker lets a null crianca be written and later restored as null.
        if (crianca != null) {
            dest.writeInt(1)
            crianca!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(pesoFormatado)
    }

    class Creator : Parcelable.Creator<PesoParcelable> {

        override fun createFromParcel(`in`: Parcel): PesoParcelable {
            return PesoParcelable(
                    `in`.readLong(),
                    `in`.readFloat(),
                    `in`.readString(),
                    if (`in`.readInt() != 0) CriancaParcelable.CREATOR.createFromParcel(`in`) else null,
                    `in`.readString())
        }

        override fun newArray(size: Int): Array<PesoParcelable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * Full-package key for passing a list of these records between components.
         */
        const val LISTA_PESO_PARCELABLE = "br.com.zenlafen.meubebe.LISTA_PESO_PARCELABLE"

        @JvmField
        val CREATOR: Parcelable.Creator<PesoParcelable> = Creator()

    }
}
