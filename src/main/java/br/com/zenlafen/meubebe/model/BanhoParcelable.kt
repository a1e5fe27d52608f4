/*
 * Parcels an id, date and time strings, a boolean, an optional child and a comments string. Unlike
 * several sibling models it does not extend ZenlaFenModel and holds its own comentarios, which is
 * written last, after the child's fields.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class BanhoParcelable(

        var id: Long = 0,

        var data: String? = null,

        var hora: String? = null,

        var lavouCabelo: Boolean = false,

        var crianca: CriancaParcelable? = null,

        var comentarios: String? = null

) : Parcelable {

    constructor() : this(0, null, null, false,CriancaParcelable(), null)

    /**
     * This four-argument form attaches an empty CriancaParcelable and leaves comentarios null.
     */
    constructor(id: Long, data: String, hora: String, lavouCabelo: Boolean) : this(id, data, hora, lavouCabelo, CriancaParcelable() , null)

    /**
     * Shows "null" if crianca is null, which both the primary constructor and the creator allow.
     */
    override fun toString(): String = this.crianca.toString() + " -> " + data + " - " + hora + " (lavou o cabelo: " + (if (lavouCabelo) "sim" else "não") + ")"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.data)
        dest.writeString(this.hora)
        // The boolean travels as an int, so true becomes 1 and false 0; Creator maps any nonzero
        // value back to true.
        dest.writeInt(if (this.lavouCabelo) 1 else 0)
        // The presence flag comes before the child so the reader knows whether to consume child
        // fields before comentarios.
        if (this.crianca != null) {
            dest.writeInt(1)
            this.crianca?.writeToParcel(dest, 0)
        } else
            dest.writeInt(0)
        dest.writeString(this.comentarios)
    }

    class Creator : Parcelable.Creator<BanhoParcelable> {
        /**
         * Arguments evaluate left to right, matching the write order; swapping any two would shift
         * every later read.
         */
        override fun createFromParcel(parcel: Parcel) = BanhoParcelable(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) CriancaParcelable.CREATOR.createFromParcel(parcel) else null,
                parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<BanhoParcelable>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
