/*
 * Holds a note with text, date, time and an optional nested CriancaParcelable, and passes it
 * between components as a Parcelable. It writes an int marker before the nested record so that a
 * null crianca can round-trip.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class NotasParcelable(
        var id: Long = 0,
        var texto: String? = null,
        var data: String? = null,
        var hora: String? = null,
        var crianca: CriancaParcelable? = null
) : ZenlaFenModel(), Parcelable {

    /**
     * Both secondary constructors attach a fresh CriancaParcelable, whereas calling the primary
     * constructor with its defaults leaves crianca null.
     */
    constructor() : this(crianca = CriancaParcelable())

    constructor(id: Long, texto: String, data: String, hora: String) : this(id, texto, data, hora, CriancaParcelable())

    /**
     * Concatenates text and date; a null field prints as "null", so texto "abc" with no data gives
     * "abc - null".
     */
    override fun toString(): String {
        return this.texto + " - " + this.data
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(texto)
        dest.writeString(data)
        dest.writeString(hora)

        // Marker 1 means CriancaParcelable fields follow, 0 means none; createFromParcel checks
        // this int before reading them.
        if (crianca != null) {
            dest.writeInt(1)
            crianca!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<NotasParcelable> {

        /**
         * Reads id, texto, data, hora and then the marker, in the order writeToParcel wrote them.
         */
        override fun createFromParcel(`in`: Parcel): NotasParcelable {
            return NotasParcelable(
                    `in`.readLong(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() != 0) CriancaParcelable.CREATOR.createFromParcel(`in`) else null)
        }

        override fun newArray(size: Int): Array<NotasParcelable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NotasParcelable> = Creator()
    }
}
